/*
 * Reacts to status codes posted to ConfirmCodeActivity's handler. Code 0 shows a progress dialog,
 * and every other code first dismisses that dialog. Depending on the code, it then shows a toast,
 * runs one tick of the resend countdown, resets the form after a resend, or opens
 * ChangePwdWithCodeActivity with the email and the entered code.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ConfirmCodeHandler extends Handler {

	final ConfirmCodeActivity activity;

	ConfirmCodeHandler(ConfirmCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every code except 0 ends the pending request, so the dialog is dismissed and nulled
		// before the switch. The null check lets countdown ticks arrive while no dialog is open.
		if (msg.what != 0 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		switch (msg.what) {
		case 0:
			activity.progressDialog = ProgressDialog.show(activity, null, "正在验证...");
			break;
		case 2:
			Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 8:
			// The label shows the value before it is decremented. With countdown at 1, the label
			// reads 1, then countdown reaches 0. The label is replaced at once, the timer is
			// cancelled and the button is re-enabled.
			activity.resendButton.setText(activity.countdown + "秒后重发");
			activity.countdown--;
			if (activity.countdown <= 0) {
				activity.resendButton.setText("重新发送");
				activity.timer.cancel();
				activity.timer = null;
				activity.countDownTask = null;
				activity.resendButton.setEnabled(true);
			}
			break;
		case 1:
			Toast.makeText(activity, "邮件已重新发送，请注意查收", Toast.LENGTH_SHORT).show();
			activity.codeEdit.setText("");
			activity.commitButton.setEnabled(false);
			activity.restartCountdown();
			break;
		case 9:
			Intent intent = new Intent(activity, ChangePwdWithCodeActivity.class);
			intent.putExtra("loginId", activity.email);
			intent.putExtra("code", activity.codeEdit.getText().toString());
			activity.startActivity(intent);
			break;
		case 7:
			Toast.makeText(activity, "验证失败，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		case 11:
			Toast.makeText(activity, "验证码错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
