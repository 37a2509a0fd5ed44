/*
 * Volley success callback for the config request: it logs the raw body and passes it, with the
 * adapter captured at fetch time, to AppConfigManager.applyConfig.
 */
package cn.edu.garmero.wordsnet_d.config;

import com.android.volley.Response;

import cn.edu.garmero.wordsnet_d.adapter.MainPagerAdapter;
import cn.edu.garmero.wordsnet_d.util.Logger;

class ConfigResponseListener implements Response.Listener {

	final AppConfigManager manager;

	final MainPagerAdapter adapter;

	ConfigResponseListener(AppConfigManager manager,
			MainPagerAdapter adapter) {
		this.manager = manager;
		this.adapter = adapter;
	}

	@Override
	public void onResponse(Object response) {
		// The raw listener expects a String body; any other type throws ClassCastException here.
		handleResponse((String) response);
	}

	public void handleResponse(String s) {
		Logger.debug(s);
		manager.applyConfig(s, adapter);
	}
}
