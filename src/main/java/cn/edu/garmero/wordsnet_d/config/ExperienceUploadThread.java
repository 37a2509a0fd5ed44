/*
 * Posts the stored experience and token as a UTF-8 form to the experience endpoint and reports one
 * Handler message. The code is 1 when the JSON reply has success true and 7 when it is false. A
 * non-200 status or any exception gives 6, including a reply that lacks "message" or "success".
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class ExperienceUploadThread extends Thread {

	final ExperienceApi owner;
	int exp;
	String token;

	Handler handler;

	ExperienceUploadThread(ExperienceApi api, Handler handler) {
		super();
		this.owner = api;
		// Both values are read on the creating thread, so the upload sends them as they were then,
		// even if they change before run starts.
		this.exp = AppPreferences.getExp2(owner.context);
		this.token = AppPreferences.getToken(owner.context);

		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		BaseApi.applyTimeouts(client);

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Sent as decimal text: for example, exp 350 goes out as exp=350, with the token under t.
		BasicNameValuePair ecpentry = new BasicNameValuePair("exp", "" + exp);
		BasicNameValuePair entry2 = new BasicNameValuePair("t", token);
		nvps.add(ecpentry);
		nvps.add(entry2);

		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(nvps, "utf-8");
			HttpPost post = new HttpPost(BaseApi.setExpUrl);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);

			int status = response.getStatusLine().getStatusCode();
			// 4、分析返回结果
			if (status == HttpStatus.SC_OK) {// http状态值为200，请求成功（如果状态是404，服务器没找到信息）
				String result = EntityUtils.toString(response.getEntity(),
						"utf-8");
				JSONObject json = new JSONObject(result);
				// 1、取出json中的messege的值。
				String message = json.getString("message");
				boolean suc2 = json.getBoolean("success");
				if (suc2) {
					// Logged only on success, with the value that was actually sent.
					Logger.logExp("学习休息页面,上传经验值exp=" + exp);
					handler.sendMessage(handler.obtainMessage(1));

				} else {// 本来应该是SUCESS，但是错了
					handler.sendMessage(handler
							.obtainMessage(7));
				}

			} else {
				// 请求失败
				handler.sendMessage(handler.obtainMessage(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
		}
	}

}
