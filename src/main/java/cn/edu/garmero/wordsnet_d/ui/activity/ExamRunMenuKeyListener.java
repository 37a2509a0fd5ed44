/*
 * Lets the menu key close the menu popup. The key is consumed only while the popup is showing;
 * otherwise false passes it on.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class ExamRunMenuKeyListener implements View.OnKeyListener {

    final ExamRunActivity activity;

    ExamRunMenuKeyListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // No action check is made, so the key-down and the key-up of the menu key both take this
        // branch.
        if (keyCode == KeyEvent.KEYCODE_MENU && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            return true;
        }
        return false;
    }
}
