/*
 * Sets the user's school on its own thread by posting the school id and stored token to
 * BaseApi.setSchoolIdUrl. On a 200 reply with "success" true it sends 1, then saves the returned
 * "level" to AppPreferences and StatsTracker. A false "success" sends 7, and a non-200 status or
 * any exception sends 6.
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
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

public class SchoolSetter extends Thread {
	final LoginManager owner;
	int schoolId;
	String token;
	Handler handler;

	SchoolSetter(LoginManager paramLoginManager, int paramInt,
			Handler paramHandler) {
		this.owner = paramLoginManager;
		this.schoolId = paramInt;
		// The token is captured at construction, on the caller's thread.
		this.token = AppPreferences.getToken(this.owner.context);
		this.handler = paramHandler;
	}

	public void run() {
		DefaultHttpClient localHttpClient = new DefaultHttpClient();
		BaseApi.applyTimeouts(localHttpClient);

		List<NameValuePair> localList = new ArrayList<NameValuePair>();
		BasicNameValuePair schoolIdPair = new BasicNameValuePair("sid", ""
				+ this.schoolId);
		BasicNameValuePair tokenPair = new BasicNameValuePair("t", this.token);
		localList.add(schoolIdPair);
		localList.add(tokenPair);
		try {
			UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(
					localList, "utf-8");
			HttpPost localHttpPost = new HttpPost(BaseApi.setSchoolIdUrl);

			localHttpPost.setEntity(localUrlEncodedFormEntity);
			HttpResponse localHttpResponse = localHttpClient
					.execute(localHttpPost);
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(localHttpResponse.getEntity(),
						"utf-8");

				Logger.debug("设置学校，str=" + str);
				JSONObject localJSONObject = new JSONObject(str);
				boolean success = localJSONObject.getBoolean("success");

				if (success) {
					// Message 1 is sent before "level" is read. If that field is missing, the
					// handler receives 1 and then 6 from the catch, and no level is stored.
					this.handler.sendMessage(this.handler.obtainMessage(1));
					int i = localJSONObject.getInt("level");
					AppPreferences.setSchoolLevel(this.owner.context, i);
					StatsTracker.setSchoolLevel(this.owner.context, i);
				} else {
					this.handler.sendMessage(this.handler.obtainMessage(7));
				}
			} else {
				this.handler.sendMessage(this.handler.obtainMessage(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.sendMessage(this.handler.obtainMessage(6));
		}
	}
}
