/*
 * Background thread that creates a payment order for one product. It POSTs the token and product
 * id, then parses the returned 'order' JSON into an Order. The order is saved in WordDatabase and
 * published as AlipayPayment.currentOrder. The Handler then gets what=1 with the order id as a
 * string. success=false gives 7, and a non-200 status or any exception gives 6.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import cn.edu.garmero.wordsnet_d.bean.pay.AlipayPayment;
import cn.edu.garmero.wordsnet_d.bean.pay.Order;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;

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

public class PurchaseThread extends Thread {
	final CommodityManager	outer;
	String token;
	String productId;
	Handler	handler;
	PurchaseThread(CommodityManager commodityManager, String productId, Handler handler) {
		outer = commodityManager;
		// The token is read at construction; productId is sent exactly as given.
		token = AppPreferences.getToken(outer.context);
		this.productId = productId;
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		BaseApi.applyTimeouts(client);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair p1 = new BasicNameValuePair("t", token);
		NameValuePair p2 = new BasicNameValuePair("product", productId);
		list.add(p1);
		list.add(p2);
		try {
			HttpEntity entity = new UrlEncodedFormEntity(list, "utf-8");
			HttpPost post = new HttpPost(BaseApi.createAlipayOrderUrl);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				Logger.error(">>>>>>>>>>str = " + str);
				JSONObject json = new JSONObject(str);
				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				if (success) {
					String orderStr = json.getString("order");
					// The order string is parsed twice: Gson fills the bean, then 'id' and
					// 'buyerId' are copied in explicitly. If either key is missing, getLong or
					// getInt throws after the bean is built but before anything is saved or
					// published, and the catch sends what=6.
					Order order = new Gson().fromJson(orderStr, Order.class);
					JSONObject jsonOrder = new JSONObject(orderStr);
					order.setOrderId(jsonOrder.getLong("id"));
					order.setUserId(jsonOrder.getInt("buyerId"));
					// 保存这个order
					WordDatabase.getInstance(outer.context).insertOrder(order);
					// Set after the insert and before the message, so a receiver of what=1 finds
					// currentOrder already pointing at this order.
					AlipayPayment.currentOrder = order;
					// obj is the id as text; for example, order id 1024 gives "1024".
					handler.sendMessage(handler.obtainMessage(1, order.getOrderId() + ""));
				} else {
					// 创建订单失败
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
