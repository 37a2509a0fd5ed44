/*
 * Turns the WeChat login reply into a Handler message. The body is parsed without decryption. On
 * success, message 1 carries the "isNew" flag and the raw JSON under "weixinLoginData"; otherwise
 * message 5 is sent, and JSON errors give message 6.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinLoginResponseListener implements Response.Listener<String> {

	final LoginManager manager;
	final Handler handler;

	WeixinLoginResponseListener(LoginManager manager, Handler handler) {
		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		handleWeixinResponse(response);
	}

	public void handleWeixinResponse(String response) {
		JSONObject json;
		try {
			json = new JSONObject(response);
			Boolean success = json.getBoolean("success");
			if (success) {
				Bundle bundle = new Bundle();
				// Once success is true, "isNew" is required. If it is missing, the exception skips
				// this send and message 6 goes out instead.
				Boolean isNew = json.getBoolean("isNew");
				bundle.putBoolean("isNew", isNew); // 是否是新创建的用户
				bundle.putString("weixinLoginData", response);
				Message message = new Message();
				message.what = 1;
				message.setData(bundle);
				handler.sendMessage(message);
			} else {
				handler.sendMessage(handler.obtainMessage(5));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(6);
		}
	}
}
