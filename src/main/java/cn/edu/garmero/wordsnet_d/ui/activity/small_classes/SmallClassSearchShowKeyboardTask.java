/*
 * Opens the soft keyboard for SmallClassSearchActivity's searchEdit, reaching the activity through
 * the runnable that posted this task. SmallClassSearchRunnable posts it with runOnUiThread, so it
 * runs on the UI thread.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SmallClassSearchShowKeyboardTask implements Runnable {

    final SmallClassSearchRunnable runnable;

    SmallClassSearchShowKeyboardTask(SmallClassSearchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) runnable.activity
                .getSystemService(Context
                        .INPUT_METHOD_SERVICE);
        imm.showSoftInput(runnable.activity.searchEdit, 0);
    }
}
