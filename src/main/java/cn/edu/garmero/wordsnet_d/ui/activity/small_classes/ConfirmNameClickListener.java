/*
 * Confirms the custom-name popup. It reads the text field at click time, passes the text to the
 * activity's createCustomTag and then closes the popup.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.view.ContainsEmojiEditText;

class ConfirmNameClickListener implements View.OnClickListener {
    final SmallClassCreateActivity activity;
    final PopupDialog dialog;
    final ContainsEmojiEditText nameEditText;

    ConfirmNameClickListener(SmallClassCreateActivity smallClassCreateActivity, ContainsEmojiEditText containsEmojiEditText, PopupDialog popupDialog) {
        this.activity = smallClassCreateActivity;
        this.nameEditText = containsEmojiEditText;
        this.dialog = popupDialog;
    }

    public void onClick(View v) {
        // The text is read when the user clicks, not when the listener is built, so the latest
        // input is used. An empty field is passed on as an empty string.
        this.activity.createCustomTag(this.nameEditText.getText().toString());
        this.dialog.dismiss();
    }
}
