/*
 * Background thread that fetches the user's wealth value and stores it. It POSTs the login token
 * to the wealth endpoint and reads the integer 'zmd' from the JSON reply into WordDatabase via
 * setWealth. It then messages the Handler: what=1 with ImageType.WEALTH on success, 7 when
 * success=false, and 6 on a non-200 status or any exception. These codes are among the ones
 * WealthHandler logs.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.callback.ImageType;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FetchWealthThread extends Thread {
	final CommodityManager	outer;
	String token;
	Handler handler;

	FetchWealthThread(CommodityManager commodityManager, Handler handler) {
		outer = commodityManager;
		// The token is taken once, at construction, not when run starts.
		token = AppPreferences.getToken(outer.context);
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		BaseApi.applyTimeouts(client);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair p1 = new BasicNameValuePair("t", token);
		list.add(p1);
		try {
			HttpEntity entity = new UrlEncodedFormEntity(list, "utf-8");
			HttpPost post = new HttpPost(BaseApi.userWealthUrl);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				JSONObject json = new JSONObject(str);
				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				if (success) {
					// json请求成功 获取对应数据
					int wealth = json.getInt("zmd");
					WordDatabase db = WordDatabase.getInstance(outer.context);
					// The value is stored before the message, so a receiver of what=1 reads the
					// new wealth.
					db.setWealth(wealth);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = ImageType.WEALTH;
					handler.sendMessage(msg);
				} else {
					// 服务器返回失败
					handler.sendMessage(handler.obtainMessage(7));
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
