/*
 * Posts a form built from a parameter map to one of the password-recovery endpoints and turns the
 * reply into one Handler message. The url decides whether the reply is decrypted first and how its
 * JSON is read. The code is 1 for general success, and 9 or 11 for a valid or invalid code. A
 * refused reply gives 3 or 7, and a non-200 status or any exception gives 6.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

public class FormRequestThread extends Thread {

	final VerificationApi api;

	Handler handler;
	/**
	 * Starts at 0 for each new thread and is sent once, at the end of run.
	 */
	int resultCode;
	String url;
	Map<String, Object> params;

	public FormRequestThread(VerificationApi api, Map params,
			Handler handler, String url) {
		super();
		this.api = api;

		this.params = params;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		BaseApi.applyTimeouts(client);

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// Values must be Strings; this cast runs before the try block, so a failure here ends
			// the thread with no message.
			BasicNameValuePair ecpentry = new BasicNameValuePair(entry.getKey(),
					(String) entry.getValue());
			nvps.add(ecpentry);
		}

		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(nvps);

			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);

			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity(),
						"utf-8");

				System.out.println("服务器传来：" + result);

				// Replies from the password-change endpoint are decrypted before parsing, matching
				// the encrypted fields that resetPassword sends.
				if (url.equals(BaseApi.changePwdWithCodeUrl)) {
					result = CryptoHelper.getInstance().decrypt(result);
				}

				JSONObject json = new JSONObject(result);
				boolean success = json.getBoolean("success");
				if (success) {
					// Example: a code check answered with success true and valid false yields 11.
					if (url.equals(BaseApi.validateCodeUrl)) {
						boolean checkcode = json.getBoolean("valid");
						if (checkcode) {
							resultCode = 9;

						} else {
							resultCode = 11;
						}

					} else {
						resultCode = 1;
					}

				} else {
					/** 邮件错误单独处理 */
					if (url.equals(BaseApi.sendForgetMailUrl)) {
						// Forgot-mail failures are split by message prefix: "no..." gives 3,
						// "send..." gives 7, and any other text leaves the code at 0.
						String message = json.getString("message");
						if (message.startsWith("no")) {
							resultCode = 3;
						} else if (message.startsWith("send")) {
							resultCode = 7;
						}
					} else {
						resultCode = 7;
					}

				}

			} else {
				resultCode = 6;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = 6;
		}
		handler.sendMessage(handler.obtainMessage(resultCode));
	}
}
