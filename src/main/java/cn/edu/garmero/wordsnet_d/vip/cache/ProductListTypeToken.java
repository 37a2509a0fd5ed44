/*
 * Gson type token whose getType yields List<Product>, used when ProductLoadCallback parses the
 * product list.
 */
package cn.edu.garmero.wordsnet_d.vip.cache;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<Product>> {
	final ProductLoadCallback callback;

	ProductListTypeToken(ProductLoadCallback callback) {
		this.callback = callback;
	}
}
