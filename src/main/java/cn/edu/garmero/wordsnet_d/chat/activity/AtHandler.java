/*
 * Handles message code 0, whose obj is a nickname, to insert an @mention into the chat input. It
 * switches the input to keyboard mode, appends the mention, puts the cursor at the end and shows
 * the soft keyboard. It then raises isInsertingAt, which ResetAtTypingTask clears about 800 ms
 * later on its own thread.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class AtHandler extends Handler {
    final ChatActivity activity;

    AtHandler(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
                String str = (String) message.obj;
                activity.setModeKeyboard(activity.keyboardModeButton);
                // 插入@昵称，末尾的特殊空格用于删除时整体删除
                str = "@" + str + "\u2005";
                // The exact token is stored, trailing U+2005 included, so ChatInputWatcher can
                // match and delete it as one unit; e.g. "Tom" is stored as "@Tom" followed by
                // U+2005.
                activity.atNames.add(str);
                activity.editText.setText(activity.editText.getText() + str);
                activity.editText.setSelection(activity.editText.getText().length());
                activity.editText.setFocusable(true);
                activity.editText.setFocusableInTouchMode(true);
                ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.editText, 0);
                activity.isInsertingAt = true;
                new Thread(new ResetAtTypingTask(this)).start();
                break;
        }
    }
}
