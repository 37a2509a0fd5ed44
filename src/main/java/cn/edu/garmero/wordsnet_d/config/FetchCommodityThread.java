/*
 * Background thread that downloads the commodity list, saves it to WordDatabase and messages the
 * Handler. It POSTs with no token or form body, parses the 'list' array into Product objects and
 * stores them. On success the Handler gets what=1 with the raw list JSON as obj. success=false
 * gives 3, a non-200 status gives 10, and any exception gives 6.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.google.gson.Gson;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FetchCommodityThread extends Thread {
	final CommodityManager	outer;
	Handler handler;
	FetchCommodityThread(CommodityManager commodityManager, Handler handler) {
		outer = commodityManager;
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		BaseApi.applyTimeouts(client);
		
		try {
			HttpPost post = new HttpPost(BaseApi.commodityListUrl);

			// The POST carries no entity, so the URL alone selects the data.
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			Logger.debug("code=" + code);
			if (code == 200) {
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				Logger.error("get commodity list str = " + str);
				JSONObject json = new JSONObject(str);
				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				if (success) {
					String list_json = json.getString("list");
					List<Product> list = new Gson().fromJson(list_json, new CommodityListType(this).getType());
					WordDatabase.getInstance(outer.context).saveProducts(list);
					Message msg = new Message();
					// obj is the unparsed JSON string, not the Product list, so a receiver that
					// needs objects must parse it again.
					msg.obj = list_json;
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					// 获取商品列表失败
					handler.sendMessage(handler.obtainMessage(3));
				}
			} else {
				// 请求失败
				handler.sendMessage(handler.obtainMessage(10));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
		}
	}

}
