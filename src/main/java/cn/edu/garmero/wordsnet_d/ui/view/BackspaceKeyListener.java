/*
 * Moves focus backward through the WriteView letter boxes when Delete is released. It uses
 * view.wrongCount as the index of the active box. On a last box whose answer has been checked, it
 * clears that box, hides the result icon and resets colors; otherwise it unfocuses the current
 * box, steps back one and clears it.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.KeyEvent;
import android.view.View;

class BackspaceKeyListener implements View.OnKeyListener {
    final WriteView view;

    BackspaceKeyListener(WriteView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so one press of Delete acts once and not twice.
        if (KeyEvent.ACTION_UP == event.getAction() && keyCode == KeyEvent.KEYCODE_DEL) {

            // After checkInput, CharInputWatcher sets the last box's tag to Integer 0, so any tag
            // other than the string "1" means a checked answer. Restoring "1" makes the next
            // backspace fall through to the step-back branch.
            if (view.wrongCount == view.letterEdits.length - 1 && !"1".equals(view.letterEdits[view.wrongCount].getTag())) {
//                按退格键把对错图标删除
                view. letterEdits[view.wrongCount].setFocusable(true);
                view. letterEdits[view.wrongCount].setFocusableInTouchMode(true);
                view. letterEdits[view.wrongCount].setText("");
                view. letterEdits[view.wrongCount].setTag("1");
                view. letterEdits[view.wrongCount].requestFocus();
                view. rightWrongIcon.setVisibility(View.GONE);
                view. resetInputColors();
            } else if(view.wrongCount>0){
                view. letterEdits[view.wrongCount].setFocusable(false);
                view. letterEdits[view.wrongCount].setFocusableInTouchMode(false);
                view. wrongCount--;
                view. letterEdits[view.wrongCount].setFocusable(true);
                view. letterEdits[view.wrongCount].setFocusableInTouchMode(true);
                view. letterEdits[view.wrongCount].requestFocus();
                view. letterEdits[view.wrongCount].setText("");
            }
        }
        // Returning false lets the box still apply its own delete handling.
        return false;
    }
}
