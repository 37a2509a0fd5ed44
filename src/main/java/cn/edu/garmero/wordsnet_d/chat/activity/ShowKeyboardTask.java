/*
 * Waits 500 ms on a background thread, then asks the input method manager to show the soft
 * keyboard for the chat input. If the wait is interrupted, the keyboard is not shown.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final ChatActivity activity;

    ShowKeyboardTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(500L);
            ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.editText, 0);
            return;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
