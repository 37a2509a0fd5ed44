/*
 * Guards the feedback input box. It enables the send button only while the box has text. When the
 * text's display width from StringUtils2 goes over maxLength, it deletes characters just before
 * the cursor until the text fits, showing one toast per edit.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.util.StringUtils2;

class FeedBackTextWatcher implements TextWatcher {

    final FeedBackForUMengActivity activity;

    EditText editText;
    int maxLength;

    public FeedBackTextWatcher(FeedBackForUMengActivity activity, EditText e, int max) {
        this.activity = activity;
        editText = e;
        maxLength = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state follows the box's current length, so clearing all the text disables
        // sending again.
        if (editText.getText().length() > 0) {
            activity.sendButton.setEnabled(true);
        } else {
            activity.sendButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int selPos = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        // The watcher is detached while it deletes, because each s.delete would otherwise call
        // afterTextChanged again on itself.
        editText.removeTextChangedListener(this);
        boolean notified = false;
        while (StringUtils2.getDisplayWidth((CharSequence) s.toString()) > maxLength) {
            // Each pass removes from one character before the cursor up to the selection end; for
            // example, with the cursor at 5 it removes index 4 and moves the cursor to 4.
            s.delete(selPos - 1, selEnd);
            selPos--;
            selEnd--;
            // The flag keeps the toast to one per edit, however many characters are removed.
            if (!notified) {
                Toast.makeText(activity, "意见反馈不能超过10000个字符", Toast.LENGTH_SHORT).show();
                notified = true;
            }
        }
        // The cursor goes back to where the last deletion ended, and then the watcher is attached
        // again.
        editText.setSelection(selPos);
        editText.addTextChangedListener(this);
    }
}
