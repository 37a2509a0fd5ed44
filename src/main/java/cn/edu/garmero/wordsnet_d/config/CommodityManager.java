package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

/**
 * This class encapsulates functionality related to commodity and wealth
 *
 */
public class CommodityManager extends BaseApi {
	
	private CommodityManager(Context context) {
		super(context);
	}
	
	private static CommodityManager instance;
	
	/**
	 * Lazily created and not synchronized; the first Context passed is kept for the life of the
	 * process and later contexts are ignored.
	 */
	public static CommodityManager getInstance(Context context) {
		if (instance == null)
			instance = new CommodityManager(context);
		return instance;
	}
	
	/**
	 * Retrieve the commodity list; message 2 is sent when there is no network connection
	 * @param commodityListHandler
	 */
	public void getCommodityList(Handler commodityListHandler) {
		Logger.debug("调用getCommodityList()");
		// Message 2 is the shared "no network" code: wifi or mobile must be up, otherwise the
		// handler gets 2 synchronously on the calling thread.
		if (NetworkState.getInstance(context).getWifi() || NetworkState.getInstance(context).getMobile())
			new FetchCommodityThread(this, commodityListHandler).start();
		else 
			commodityListHandler.sendMessage(commodityListHandler.obtainMessage(2));
		
		// The event is reported even when no network is available, so it counts attempts rather
		// than successful fetches.
		UmengEventReporter.reportPayEvent(context, "获取商品列表");
	}
	
	/**
	 * Fetch the wealth list, the result is handled by an internal handler
	 */
	public void loadCommodityList() {
		// A fresh handler is made on every call, so results go to this manager rather than to any
		// caller.
		Handler wealthListHandler = new WealthHandler(this);
		if (NetworkState.getInstance(context).getWifi() || NetworkState.getInstance(context).getMobile())
			new FetchWealthThread(this, wealthListHandler).start();
		else 
			wealthListHandler.sendMessage(wealthListHandler.obtainMessage(2));
	}
	
	/**
	 * Fetch the wealth list, the result is sent to the given handler
	 * @param wealthListHandler
	 */
	public void getPurchasedList(Handler wealthListHandler) {
		if (NetworkState.getInstance(context).getWifi() || NetworkState.getInstance(context).getMobile())
			new FetchWealthThread(this, wealthListHandler).start();
		else 
			wealthListHandler.sendMessage(wealthListHandler.obtainMessage(2));
	}
	
	/**
	 * Fetch the bought orders
	 * @param productHandler
	 */
	public void getProductList(Handler productHandler) {
		if (NetworkState.getInstance(context).getWifi() || NetworkState.getInstance(context).getMobile())
			new BoughtOrdersThread(this, productHandler).start();
		else 
			productHandler.sendMessage(productHandler.obtainMessage(2));
	}
	
	/**
	 * Buy a product
	 * @param product
	 * @param buyHandler
	 */
	public void buyProduct(String product, Handler buyHandler) {
		// Results come back only through the handler's message codes, never by return value or
		// exception.
		if (NetworkState.getInstance(context).getWifi() || NetworkState.getInstance(context).getMobile())
			new BuyProductThread(this, product, buyHandler).start();
		else 
			buyHandler.sendMessage(buyHandler.obtainMessage(2));
	}
	
	/**
	 * Retrieve the information of a product
	 * @param product
	 * @param purchaseHandler
	 */
	public void getProductDetail(String product, Handler purchaseHandler) {
		if (NetworkState.getInstance(context).getWifi() || NetworkState.getInstance(context).getMobile())
			new PurchaseThread(this, product, purchaseHandler).start();
		else
			purchaseHandler.sendMessage(purchaseHandler.obtainMessage(2));
	}
}
