/*
 * Turns registration status messages into feedback on the fragment: code 0 opens a progress
 * dialog, code 1 stores the returned registration data and logs in with the entered email, and
 * codes 2, 3, 6 and 10 show a failure toast. Each outcome is also reported as an analytics event.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class RegisterHandlerCallback implements Handler.Callback {

	final RegisterFragment fragment;
	
	RegisterHandlerCallback(RegisterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		
		// Any code other than 0 ends the wait, so the progress dialog opened by code 0 is closed
		// first; unknown codes close it and do nothing else.
		if(msg.what != 0 && fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		switch (msg.what) {
		case 0:
			fragment.progressDialog = ProgressDialog.show(fragment.context, null, "正在注册...");
			break;
		case 1:
			Bundle data = msg.getData();
			fragment.registerData = data.getString("registerData");
			fragment.login(fragment.emailEditText.getText().toString(), LoginConstant.REGISTER);
			UmengEventReporter.reportEvent(fragment.context, "注册成功");
			break;
		case 2:
			Toast.makeText(fragment.context, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			UmengEventReporter.reportEvent(fragment.context, "注册失败，未检测到网络连接");
			break;
		case 3:
			Toast.makeText(fragment.context, "已被注册，请登录或换邮箱注册", Toast.LENGTH_SHORT).show();
			UmengEventReporter.reportEvent(fragment.context, "注册失败，邮箱已被注册");
			break;
		case 10:
			Toast.makeText(fragment.context, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			UmengEventReporter.reportEvent(fragment.context, "注册失败，服务器错误");
			break;
		case 6:
			Toast.makeText(fragment.context, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			UmengEventReporter.reportEvent(fragment.context, "注册失败，连接服务器失败");
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
}
