/*
 * Looks up the student id for the stored token on its own thread by posting it to
 * BaseApi.fetchUserIdUrl. On a 200 reply with "success" true, it saves the integer "id" to
 * AppPreferences and passes it to StatsTracker as text. Nothing is reported back. A false
 * "success", another status, or an exception leaves the stored id unchanged.
 */
package cn.edu.garmero.wordsnet_d.config;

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

class StudentIdFetcher extends Thread {
	final LoginManager owner;
	
	StudentIdFetcher(LoginManager paramLoginManager) {
		this.owner = paramLoginManager;
	}
	
	public void run() {
		DefaultHttpClient localHttpClient = new DefaultHttpClient();
		
		BaseApi.applyTimeouts(localHttpClient);
		
		List<NameValuePair> localList = new ArrayList<NameValuePair>();
		
		localList.add(new BasicNameValuePair("t", AppPreferences.getToken(this.owner.context)));
		
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(localList);
			
			HttpPost post = new HttpPost(BaseApi.fetchUserIdUrl);
			
			post.setEntity(entity);
			
			HttpResponse response = localHttpClient.execute(post);
			
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseStr = EntityUtils.toString(response.getEntity(), "utf-8");
				
				Logger.debug("获取学号:" + responseStr);
				
				JSONObject jSONObject = new JSONObject(responseStr);
				
				boolean success = jSONObject.getBoolean("success");
				
				// A missing "id" throws and is only printed, leaving both stores untouched.
				if (success) {
					AppPreferences.setStudentId(this.owner.context, jSONObject.getInt("id"));
					
					StatsTracker.setUserId(this.owner.context, "" + jSONObject.getInt("id"));
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
