/*
 * Keeps the forgot-password submit button and clear button in step with the email field. On each
 * text change, both are turned on when the field holds text and turned off when it is empty.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EmailTextWatcher implements TextWatcher {

		final ForgetPwdActivity activity;

		EmailTextWatcher(ForgetPwdActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 当邮箱栏长度大于0时，启用“提交”按钮
			if (activity.emailField.getText().length() > 0) {
				activity.submitButton.setEnabled(true);
				activity.clearEmailButton.setVisibility(View.VISIBLE);
			} else {
				activity.submitButton.setEnabled(false);
				activity.clearEmailButton.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {

		}
	}
