/*
 * Lets the menu key close the filter popup while it is showing. Returning true consumes that key;
 * any other key, or a menu key while the popup is hidden, passes through.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.KeyEvent;
import android.view.View;

class EssayMenuKeyListener implements View.OnKeyListener {
    final EssayFragment fragment;

    EssayMenuKeyListener(EssayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU && fragment.filterPopup.isShowing()) {
            fragment.filterPopup.dismiss();
            handled = true;
        }
        return handled;
    }
}
