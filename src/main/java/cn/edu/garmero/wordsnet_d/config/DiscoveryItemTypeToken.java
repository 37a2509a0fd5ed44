/*
 * Gson type token for a List of DiscoveryItem, used to decode the find_items text in applyConfig.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.DiscoveryItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DiscoveryItemTypeToken extends TypeToken<List<DiscoveryItem>> {

	final AppConfigManager manager;

	DiscoveryItemTypeToken(AppConfigManager manager) {
		this.manager = manager;
	}
}
