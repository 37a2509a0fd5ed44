/*
 * Decrypts the registration reply and reports to the handler. It sends message 1 with the
 * decrypted JSON under "registerData" when "success" is true, message 3 when it is false, and
 * message 6 when the text is not valid JSON or lacks "success". The refusal code 3 differs from
 * the 5 used for a refused login.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {
	
	final LoginManager manager;
    final Handler handler;

    RegisterResponseListener(LoginManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

	@Override
	public void onResponse(String response) {
		handleRegisterResponse(response);
	}

	public void handleRegisterResponse(String response) {
		response = CryptoHelper.getInstance().decrypt(response);
		try {
			JSONObject json = new JSONObject(response);
			Boolean success = json.getBoolean("success");
			if (success) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("registerData", response);
				message.what = 1;
				message.setData(bundle);
				handler.sendMessage(message);
			} else {
				handler.sendMessage(handler.obtainMessage(3));
			}
						
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(6); //解析异常
		}
	}
}
