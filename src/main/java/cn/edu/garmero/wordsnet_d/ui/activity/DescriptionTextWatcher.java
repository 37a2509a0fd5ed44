/*
 * Keeps the description screen's controls in step with the edit box. The change button is enabled
 * and the clear button shown only while there is text, and a counter shows the length out of 20.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DescriptionTextWatcher implements TextWatcher {


    final ChangeDescriptionActivity activity;

    DescriptionTextWatcher(ChangeDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 如果有文字，则设置修改描述的操作可进行
        if (activity.descEdit.getText().length() > 0) {
            activity.changeButton.setEnabled(true);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.changeButton.setEnabled(false);
            activity.clearButton.setVisibility(View.GONE);
        }
        // 根据输入的描述长度动态设置描述字数提示的数字
        activity.descCountTv.setText(s.length() + "/20");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
