/*
 * Gson type token for a List of Double, used to decode screen_rate into AdUtils.weights.
 */
package cn.edu.garmero.wordsnet_d.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ScreenRateTypeToken extends TypeToken<List<Double>> {

	final AppConfigManager manager;

	ScreenRateTypeToken(AppConfigManager manager) {
		this.manager = manager;
	}
}
