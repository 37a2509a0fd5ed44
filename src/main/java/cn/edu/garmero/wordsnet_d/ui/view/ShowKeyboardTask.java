/*
 * A Timer task that asks the input method to show the soft keyboard for the first letter box of a
 * WriteView, with no extra show flags.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final WriteView view;

    ShowKeyboardTask(WriteView view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view.letterEdits[0], 0);
    }
}
