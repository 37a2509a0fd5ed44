/*
 * Handles the commodity-list reply for ProductLoader. When what is 1, message.obj is parsed as
 * JSON into the static VipManager.products and success is reported; 2, 6, 7 and 10 report failure.
 * Both paths clear the loader's loading flag.
 */
package cn.edu.garmero.wordsnet_d.vip.cache;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.vip.VipManager;

import com.google.gson.Gson;

class ProductLoadCallback implements Handler.Callback {
	final ProductLoader loader;

	ProductLoadCallback(ProductLoader loader) {
		this.loader = loader;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			String productListJson = (String) message.obj;
			Gson gson = new Gson();
			VipManager.products = gson.fromJson(productListJson, new ProductListTypeToken(
					this).getType());
			loader.onProductsLoaded();
			break;
		case 2:
		case 6:
		case 7:
		case 10:
			loader.onProductsFailed();

			break;
		}
		return false;
	}
}
