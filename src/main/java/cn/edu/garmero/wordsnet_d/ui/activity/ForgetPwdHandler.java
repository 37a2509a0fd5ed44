/*
 * Turns numeric message codes from the password-reset flow into screen feedback. Code 0 opens a
 * progress dialog. Code 1 moves to the code-entry screen with the typed email. Codes 2, 3, 6, 7
 * and 10 each show their own failure toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ForgetPwdHandler extends Handler {

	final ForgetPwdActivity activity;

	ForgetPwdHandler(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any code other than 0 ends the sending phase, so the dialog opened by code 0 is
		// dismissed and the field cleared. Codes not in the switch do only this.
		if (msg.what != 0 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		switch (msg.what) {
		case 0:
			activity.progressDialog = ProgressDialog.show(activity, null, "正在发送邮件...");
			break;
		case 1:
			Toast.makeText(activity, "邮件发送成功", Toast.LENGTH_SHORT).show();
			System.out.println("邮件发送成功");
			// 跳转到输入验证码界面
			Intent intent = new Intent(activity, ConfirmCodeActivity.class);
			// The email is read from the field when success arrives and passed on under the key
			// email.
			intent.putExtra("email",activity.emailField.getText().toString());
			activity.startActivity(intent);
			break;
		case 2:
			Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "该邮箱尚未注册，不存在", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(activity, "邮件发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		case 10:
			Toast.makeText(activity, "请输入正确的电子邮箱", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
