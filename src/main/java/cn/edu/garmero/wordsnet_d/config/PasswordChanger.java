/*
 * Changes the password on its own thread. The stored login id and the old and new passwords are
 * each encrypted with CryptoHelper and posted to BaseApi.changePwdUrl, and the reply is decrypted
 * before its JSON is read. The caller's Handler receives 1 when "success" is true and 8 when it is
 * false. It receives 6 for a non-200 status or any exception, a failed decryption included.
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
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

public class PasswordChanger extends Thread {
	final LoginManager owner;
	String oldPassword;
	String newPassword;
	String loginId;
	Handler handler;

	PasswordChanger(LoginManager paramLoginManager, String oldPwd,
			String newPwd, Handler paramHandler) {
		this.owner = paramLoginManager;
		this.oldPassword = oldPwd;
		this.newPassword = newPwd;
		// Read at construction on the caller's thread; the encryption happens later, in run.
		this.loginId = AppPreferences.getLoginId(this.owner.context);
		this.handler = paramHandler;
	}

	public void run() {
		DefaultHttpClient localHttpClient = new DefaultHttpClient();
		BaseApi.applyTimeouts(localHttpClient);
		List<NameValuePair> localList = new ArrayList<NameValuePair>();
		BasicNameValuePair loginIdPair = new BasicNameValuePair("loginId",
				CryptoHelper.getInstance().encrypt(this.loginId));
		BasicNameValuePair oldPwdPair = new BasicNameValuePair("oldPwd",
				CryptoHelper.getInstance().encrypt(this.oldPassword));
		BasicNameValuePair newPwdPair = new BasicNameValuePair("newPwd",
				CryptoHelper.getInstance().encrypt(this.newPassword));
		localList.add(loginIdPair);
		localList.add(oldPwdPair);
		localList.add(newPwdPair);

		try {
			UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(localList);
			HttpPost localHttpPost = new HttpPost(BaseApi.changePwdUrl);
			localHttpPost.setEntity(localUrlEncodedFormEntity);
			HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
			int statusCode = localHttpResponse.getStatusLine().getStatusCode();

			if (statusCode == 200) {
				String str = EntityUtils.toString(localHttpResponse.getEntity(),
						"utf-8");

				// The body arrives encrypted and must be decrypted with the same helper before it
				// can be parsed as JSON.
				str = CryptoHelper.getInstance().decrypt(str);
				JSONObject localJSONObject = new JSONObject(str);
				// Both fields must be present; a missing one throws and ends as message 6.
				String msg = localJSONObject.getString("message");
				boolean success = localJSONObject.getBoolean("success");
				if (success) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(this.handler.obtainMessage(8));
				}
			} else {
				this.handler.sendMessage(this.handler.obtainMessage(6));
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.handler.sendMessage(this.handler.obtainMessage(6));
		}
	}
}
