/*
 * Rejects emoji typed into a ContainsEmojiEditText. Before each change it saves the cursor
 * position and the full text. After a change of two or more characters, it checks the inserted
 * span; if that span contains emoji, it restores the saved text, moves the cursor to the end and
 * shows a toast. The flagged field lets the setText echo pass through unchecked. Every callback is
 * passed on to the optional inner watcher, except the onTextChanged of a rejected change.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 拦截Emoji表情符号输入的TextWatcher
 */
class EmojiFilterWatcher implements TextWatcher {

    final ContainsEmojiEditText editText;

    EmojiFilterWatcher(ContainsEmojiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!editText.flagged) {
            // emojiCount holds the selection end before the edit, which is where the inserted span
            // starts.
            editText.emojiCount = editText.getSelectionEnd();
            editText.text = s.toString();
        }
        if (editText.watcher != null) editText.watcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.flagged) {
            if (count >= 2) { //表情符号的字符长度最小为2
                // Example: cursor at 3, two characters pasted into "abcd" gives length 6, and 3 +
                // 2 ≤ 6, so the characters at indexes 3 and 4 are checked.
                if (editText.emojiCount + count <= s.length()) {// 防止越界
                    CharSequence input = s.subSequence(editText.emojiCount, editText.emojiCount + count);
                    if (ContainsEmojiEditText.containsEmoji(input.toString())) {
                        editText.flagged = true;
                        Toast.makeText(editText.context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        // setText runs these callbacks again with flagged set; that nested
                        // onTextChanged clears the flag instead of checking.
                        editText.setText(editText.text);
                        CharSequence text = editText.getText();
                        if (text instanceof Spannable) {
                            Spannable sp = (Spannable) text;
                            Selection.setSelection(sp, text.length());
                        }
                        return;
                    }
                }
            }
        } else {
            editText.flagged = false;
        }
        if (editText.watcher != null) editText.watcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.watcher != null) editText.watcher.afterTextChanged(s);
    }
}
