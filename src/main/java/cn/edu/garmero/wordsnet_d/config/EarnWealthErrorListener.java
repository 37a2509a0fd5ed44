/*
 * Receives a failed reward request and does nothing, so no popup appears and the stored wealth
 * stays as it was.
 */
package cn.edu.garmero.wordsnet_d.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EarnWealthErrorListener implements Response.ErrorListener {
	final EarnWealthDialog owner;

	EarnWealthErrorListener(EarnWealthDialog paramEarnWealthDialog) {
		this.owner = paramEarnWealthDialog;
	}

	public void onErrorResponse(VolleyError paramVolleyError) {
	}
}
