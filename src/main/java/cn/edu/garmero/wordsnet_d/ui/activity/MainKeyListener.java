/*
 * Dialog key listener that sends a back-key press to the main activity's back handling.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.edu.garmero.wordsnet_d.util.Logger;

class MainKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    MainKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Only ACTION_DOWN is handled, so one press calls handleBackPress once. Returning true
        // consumes it; other keys and the matching ACTION_UP return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debug("调用dialog.onKeyDown");
            activity.handleBackPress();
            returnValue = true;
        }
        return returnValue;
    }
}
