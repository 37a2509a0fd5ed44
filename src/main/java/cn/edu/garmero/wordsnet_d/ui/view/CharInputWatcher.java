/*
 * Moves input forward through the WriteView letter boxes so that each box holds one character. A
 * typed character moves focus to the next box, and filling the last box calls view.checkInput().
 * It shares view.wrongCount with BackspaceKeyListener as the active box index.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

class CharInputWatcher implements TextWatcher {
    final WriteView view;
    /**
     * The box's text just before the current edit, captured in beforeTextChanged so onTextChanged
     * can put it back.
     */
    String strNow;

    CharInputWatcher(WriteView view) {
        this.view = view;
        this.strNow = "";
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入多于一个字符时恢复原内容
        if (s.length() > 1) {
            // A second character is rejected by restoring the previous text.
            view.letterEdits[view.wrongCount].setText(strNow);
        } else if (s.length() > 0) {
            // Before focus moves, the current box is made unfocusable, so only the active box can
            // take focus or touch.
            if (view.wrongCount < view.letterEdits.length - 1) {//不是最后一个框，就往后移
                view. letterEdits[view.wrongCount].setFocusable(false);
                view. letterEdits[view.wrongCount].setFocusableInTouchMode(false);
                view. wrongCount++;
                view. letterEdits[view.wrongCount].setFocusable(true);
                view. letterEdits[view.wrongCount].setFocusableInTouchMode(true);
                view. letterEdits[view.wrongCount].requestFocus();
            } else {//已经是最后一个框
                view. checkInput();
                // This Integer tag 0 is what BackspaceKeyListener reads as "answer already
                // checked".
                view. letterEdits[view.wrongCount].setTag(0);
                view. letterEdits[view.wrongCount].setFocusable(true);
                view. letterEdits[view.wrongCount].setFocusableInTouchMode(true);
                view. letterEdits[view.wrongCount].requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        strNow = s + "";
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
