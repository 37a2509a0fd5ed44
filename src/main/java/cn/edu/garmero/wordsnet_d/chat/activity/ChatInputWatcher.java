/*
 * Watches the chat EditText and keeps the send and more buttons in step with it: the send button
 * shows while there is text, and the more button shows when it is empty. Backspacing the trailing
 * U+2005 of a mention removes the whole mention, and typing a single '@' opens SelectAtActivity.
 * beforeTextChanged stores the old text in previousText, and onTextChanged compares that snapshot
 * with the new text, so the two callbacks rely on running in that order.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.edu.garmero.wordsnet_d.util.Logger;

class ChatInputWatcher implements TextWatcher {
    private String previousText;
    private String currentText;

    final ChatActivity activity;

    ChatInputWatcher(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
        currentText = s.toString();
        Logger.info(s + "," + start + "," + before + "," + count + "," + previousText);
        // 删除时
        if (before == 1 && start == previousText.length() - 1
                && previousText.charAt(previousText.length() - 1) == "\u2005".charAt(0)) {
            for (int i = 0; i < activity.atNames.size(); i++) {
                String name = activity.atNames.get(i);
                int index = previousText.lastIndexOf(name);
                if (index != -1 && index + name.length() == previousText.length()) {
                    activity.atNames.remove(i);
                    currentText = previousText.substring(0, index);
                    activity.editText.setText(currentText);
                    activity.editText.setSelection(currentText.length());
                    break;
                }
            }
        }
        // 群聊@
        if (before == 0 && currentText.length() > 0 && currentText.charAt(currentText.length()-1) == '@'
                && count == 1) {
            // This requires one typed character (before 0, count 1) that leaves '@' last, so a
            // paste, or AtHandler replacing the whole text with a finished mention, does not
            // reopen the picker.
            SelectAtActivity.start(activity, activity.groupId);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Snapshot that onTextChanged uses to see which character was deleted.
        previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
