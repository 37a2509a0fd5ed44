/*
 * Gson type token for a List of AdBean, so fromJson can build a typed list from the "ads" JSON
 * text.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.AdBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AdListTypeToken extends TypeToken<List<AdBean>> {

	final AppConfigManager manager;

	AdListTypeToken(AppConfigManager manager) {
		this.manager = manager;
	}
}
