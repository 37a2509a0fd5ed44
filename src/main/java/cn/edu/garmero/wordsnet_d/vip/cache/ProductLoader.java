/*
 * Fetches the commodity list one request at a time. load sets a static loading flag and asks
 * CommodityManager to deliver the result to a fresh Handler. ProductLoadCallback then calls
 * onProductsLoaded or onProductsFailed, which call onOpen or onClose on every shared StateListener
 * and clear the flag.
 */
package cn.edu.garmero.wordsnet_d.vip.cache;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.vip.VipManager;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class ProductLoader {
	private Context context;
	private Handler handler;
	/**
	 * Static, so it blocks overlapping loads across all ProductLoader instances.
	 */
	private static boolean loading = false;

	public ProductLoader(Context context) {
		this.context = context;
	}

	public void load() {
		if (!loading) {
			loading = true;
			createHandler();
			CommodityManager.getInstance(context).getCommodityList(handler);
		}
	}

	private void createHandler() {
		handler = new Handler(new ProductLoadCallback(this));
	}

	public void onProductsLoaded() {
		Logger.debug("vipListenerList.size=" + VipManager.vipListeners.size());


		for (StateListener listener : VipManager.vipListeners) {
			listener.onOpen();
		}

		loading = false;
	}

	final void onProductsFailed() {
		for (StateListener listener : VipManager.vipListeners) {
			listener.onClose();
		}

		loading = false;
	}
}
