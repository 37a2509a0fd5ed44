/*
 * Buys one product on a background thread by posting the user token and product id as UTF-8 form
 * fields to BaseApi.buyWithZmdUrl, then reports the outcome to the caller's Handler as a message
 * code. A 200 reply whose JSON has success true carries a bought field, which Gson turns into
 * orders that WordDatabase saves before message 1 goes out. success false gives message 7, and any
 * other status or any exception gives message 6.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import com.google.gson.Gson;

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

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class BuyProductThread extends Thread {
	String token;
	Handler handler;
	String product;
	
	final CommodityManager manager;
	
	/**
	 * The token is read once here, on the creating thread, so a token changed after construction
	 * is not used by this request.
	 */
	BuyProductThread(CommodityManager manager, String product, Handler handler) {
		this.manager = manager;
		token = AppPreferences.getToken(manager.context);
		this.product = product;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		BaseApi.applyTimeouts(httpClient);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair paramT = new BasicNameValuePair("t", token);
		NameValuePair paramProduct = new BasicNameValuePair("product", product);
		params.add(paramT);
		params.add(paramProduct);
		
		// the token is not written to the log
		Logger.info("product=" + product);
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			HttpPost httpPost = new HttpPost(BaseApi.buyWithZmdUrl);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseS = EntityUtils.toString(response.getEntity(), "utf-8");
				Logger.debug("购买结果：" + responseS);
				JSONObject responseJson = new JSONObject(responseS);
				// message is read before success is checked, so a reply without it throws and ends
				// in message 6 even when success is true.
				String message = responseJson.getString("message");
				if (responseJson.getBoolean("success")) {
					String bought = responseJson.getString("bought");
					List orders = new Gson().fromJson(bought, new OrderListType(this).getType());
					WordDatabase.getInstance(manager.context).saveOrders(orders);
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					Logger.error("购买失败" + message);
					handler.sendMessage(handler.obtainMessage(7));
				}
			} else {
				// A status other than 200 is reported the same way as an exception, so the caller
				// cannot tell the two apart.
				handler.sendMessage(handler.obtainMessage(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
		}		
	}
}
