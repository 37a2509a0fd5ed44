/*
 * Gson type token describing List<Order>, constructed with the BuyProductThread that holds it.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.bean.pay.Order;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListType extends TypeToken<List<Order>> {

	final BuyProductThread	outer;

	OrderListType(BuyProductThread buyProductThread) {
		super();
		this.outer = buyProductThread;
	}

}
