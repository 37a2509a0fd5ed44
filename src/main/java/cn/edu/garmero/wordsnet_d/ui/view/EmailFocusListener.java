/*
 * Reacts to focus changes on an email field. When the field gains focus with non-empty text, it
 * runs suggestion filtering again for that text. When it loses focus, it shows a short toast if
 * StringUtils2.isValidEmail rejects the text.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.util.StringUtils2;

class EmailFocusListener implements View.OnFocusChangeListener {

    final EmailAutoCompleteTextView emailView;
    final Context context;

    EmailFocusListener(EmailAutoCompleteTextView emailView, Context context) {
        this.emailView = emailView;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) { // 获取焦点
            String inputedEmail = emailView.getText().toString();
            if (!"".equals(inputedEmail)) {
                emailView.performFiltering(inputedEmail, 0);
            }
        } else { // 失去焦点
            // Casts the focus source; attaching this listener to any other view type would throw
            // ClassCastException here.
            String inputedEmail = ((EmailAutoCompleteTextView) v).getText().toString();
            if (inputedEmail == null || !StringUtils2.isValidEmail(inputedEmail)) {
                String result = "邮件地址格式不正确";
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
