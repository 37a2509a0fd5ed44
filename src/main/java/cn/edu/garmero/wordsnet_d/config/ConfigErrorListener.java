/*
 * Volley error callback for the config request; it only prints the error, so a failed fetch leaves
 * the earlier preferences and ad data as they were.
 */
package cn.edu.garmero.wordsnet_d.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfigErrorListener implements Response.ErrorListener {

	final AppConfigManager manager;

	ConfigErrorListener(AppConfigManager manager) {
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
