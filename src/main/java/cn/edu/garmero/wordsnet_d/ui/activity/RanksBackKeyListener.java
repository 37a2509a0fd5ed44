/*
 * On the add-school dialog, the back key dismisses the dialog, finishes the ranks activity and
 * returns true to consume the key; other keys return false.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RanksBackKeyListener implements DialogInterface.OnKeyListener{
    final RanksActivity activity;

    RanksBackKeyListener(RanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isPressed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.addSchoolDialog.dismiss();
            activity.finish();
            isPressed = true;
        }
        return isPressed;
    }
}
