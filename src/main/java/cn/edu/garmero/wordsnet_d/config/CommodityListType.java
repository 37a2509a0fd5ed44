/*
 * Gson type token for a List of Product, used by FetchCommodityThread to parse the commodity list
 * JSON.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommodityListType extends TypeToken<List<Product>>{
	final FetchCommodityThread	outer;
	
	CommodityListType(FetchCommodityThread fetchCommodityThread){
		outer = fetchCommodityThread;
	}
}
