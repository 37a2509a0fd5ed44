/*
 * Gson type token for a List of Order, which BoughtOrdersThread passes to Gson so the parse yields
 * Order elements.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.bean.pay.Order;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BoughtOrderListType extends TypeToken<List<Order>> {

	final BoughtOrdersThread	outer;

	BoughtOrderListType(BoughtOrdersThread boughtOrdersThread) {
		super();
		this.outer = boughtOrdersThread;
	}

}
