/*
 * Changes the user's nickname on its own thread by posting it, with the stored token, to
 * BaseApi.saveNickNameUrl. The caller's Handler receives 1 when the JSON reply has "success" true
 * and 7 when it is false. It receives 6 for a non-200 status or any exception.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class NickNameUpdater extends Thread {
	final LoginManager owner;
	String nickname;
	String token;
	Handler handler;

	NickNameUpdater(LoginManager paramLoginManager, String paramString,
			Handler paramHandler) {
		this.owner = paramLoginManager;
		this.nickname = paramString;
		// The token is read once, on the constructing thread, so a login change after construction
		// does not affect this request.
		this.token = AppPreferences.getToken(this.owner.context);
		this.handler = paramHandler;
	}

	public void run() {
		DefaultHttpClient localHttpClient = new DefaultHttpClient();
		BaseApi.applyTimeouts(localHttpClient);
		List<NameValuePair> localList = new ArrayList<NameValuePair>();
		BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair(
				"nick", this.nickname);
		BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair(
				"t", this.token);
		localList.add(localBasicNameValuePair);
		localList.add(localBasicNameValuePair2);

		Logger.debug("修改昵称,nick:" + nickname);

		try {
			// UTF-8 form encoding lets non-ASCII nicknames pass through intact, and the explicit
			// header below declares the same charset.
			UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(
					localList, "utf-8");
			HttpPost localHttpPost = new HttpPost(BaseApi.saveNickNameUrl);
			localHttpPost.setEntity(localUrlEncodedFormEntity);
			localHttpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded;charset=utf8");
			HttpResponse localHttpResponse = localHttpClient
					.execute(localHttpPost);
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
				Logger.debug("修改昵称,str:" + str);
				JSONObject localJSONObject = new JSONObject(str);
				// Both "message" and "success" must be present; either one missing throws and ends
				// as message 6.
				String msg = localJSONObject.getString("message");
				boolean success = localJSONObject.getBoolean("success");

				if (success)
					this.handler.sendMessage(this.handler.obtainMessage(1));
				else
					this.handler.sendMessage(this.handler.obtainMessage(7));
			} else {
				this.handler.sendMessage(this.handler.obtainMessage(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.sendMessage(this.handler.obtainMessage(6));
		}
	}
}
