/*
 * Turns the login reply into a Handler message. The body is decrypted first, then its "success"
 * flag chooses between message 1, which carries the decrypted JSON under "loginData", and message
 * 5. A reply that cannot be parsed or lacks "success" gives message 6, the code LoginErrorListener
 * also uses.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {
	final LoginManager manager;
	final Handler handler;

	LoginResponseListener(LoginManager manager, Handler handler) {
		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		handleLoginResponse(response);
	}

	public void handleLoginResponse(String response) {
		response = CryptoHelper.getInstance().decrypt(response);
		JSONObject json;
		try {
			json = new JSONObject(response);
			Boolean success = json.getBoolean("success");
			if (success) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				// The bundle holds the decrypted text, not the raw reply.
				bundle.putString("loginData", response);
				message.setData(bundle);
				message.what = 1;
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
