/*
 * Enables the nickname change button and shows the clear button only while the edit box holds
 * text. The other two watcher callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NickNameTextWatcher implements TextWatcher {


    final ChangeNickNameActivity activity;

    NickNameTextWatcher(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 如果有文字，则设置修改昵称的操作可进行
        if (activity.nickNameEdit.getText().length() > 0) {
            activity.changeButton.setEnabled(true);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.changeButton.setEnabled(false);
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
