/*
 * Lets the menu key close the popup menu. The key is consumed only while the menu is showing;
 * otherwise returning false passes it on to normal handling.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class ExamReviewMenuKeyListener implements View.OnKeyListener {

    final ExamReviewActivity activity;

    ExamReviewMenuKeyListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The event's action is not checked, so the key-down and the key-up of the menu key both
        // match.
        if (keyCode == KeyEvent.KEYCODE_MENU
                && activity.popMenuWindow.isShowing()) {
            activity.popMenuWindow.dismiss();
            return true;
        }
        return false;
    }
}
