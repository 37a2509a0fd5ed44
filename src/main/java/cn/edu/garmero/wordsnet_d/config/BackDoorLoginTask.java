/*
 * Logs in on a background thread by posting the id and password as a form to
 * BaseApi.loginInnerBackdoorUrl, then reports the outcome to the caller's Handler as a message
 * code. A 200 reply whose JSON "success" is true yields what=1, with the raw reply in the
 * "loginData" bundle entry. A false "success" yields 5, any other status yields 10, and a thrown
 * exception yields 6. Timeouts come from BaseApi.applyTimeouts, and exceptions are also reported
 * as error events through the owner's context.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

public class BackDoorLoginTask extends Thread {
	final LoginManager owner;
	String loginId;
	String password;
	/**
	 * Every path through run sends this handler one message, which is delivered on the handler's
	 * own thread.
	 */
	Handler handler;

	BackDoorLoginTask(LoginManager paramLoginManager, String paramString1, String paramString2, Handler paramHandler) {
		this.owner = paramLoginManager;
		this.loginId = paramString1;
		this.password = paramString2;
		this.handler = paramHandler;
	}

	public void run() {
		DefaultHttpClient localHttpClient = new DefaultHttpClient();
		BaseApi.applyTimeouts(localHttpClient);
		List<NameValuePair> localList = new ArrayList<NameValuePair>();
		BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("id", this.loginId);
		BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("password", this.password);
		localList.add(localBasicNameValuePair1);
		localList.add(localBasicNameValuePair2);

		// Only the id goes to the debug log; the password is left out.
		Logger.debug("backDoor参数:id=" + this.loginId);

		try {
			UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(localList);
			HttpPost localHttpPost = new HttpPost(BaseApi.loginInnerBackdoorUrl);
			localHttpPost.setEntity(localUrlEncodedFormEntity);
			HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
			int i = localHttpResponse.getStatusLine().getStatusCode();

			Logger.debug("backDoor,statusCode:" + i);

			// Non-200 statuses skip body parsing entirely and map to message 10, so a server error
			// never reaches the JSON step.
			if (i == 200) {
				String str = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
				Logger.info(str);
				JSONObject localJSONObject = new JSONObject(str);
				// A missing or non-boolean "success" throws JSONException, which the catch below
				// turns into message 6, not 5.
				boolean success = localJSONObject.getBoolean("success");
				Message localMessage = null;
				Bundle localBundle = null;

				if (success) {
					localMessage = new Message();
					localBundle = new Bundle();
					localBundle.putString("loginData", str);
					localMessage.setData(localBundle);
					localMessage.what = 1;
					this.handler.sendMessage(localMessage);
				} else {
					this.handler.sendMessage(this.handler.obtainMessage(5));
				}
			} else {
				this.handler.sendMessage(this.handler.obtainMessage(10));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.sendMessage(this.handler.obtainMessage(6));
			// ConnectTimeoutException means the connection could not be made in time, and
			// SocketTimeoutException means the reply stalled. Every other exception is reported
			// with its own message text.
			if ((e instanceof ConnectTimeoutException)) {
				UmengEventReporter.reportError(this.owner.context, "登录失败，请求超时");
			} else if ((e instanceof SocketTimeoutException)) {
				UmengEventReporter.reportError(this.owner.context, "登录失败，响应超时");
			} else {
				UmengEventReporter.reportError(this.owner.context, "登录失败:" + e.getMessage());
			}
		}
	}
}
