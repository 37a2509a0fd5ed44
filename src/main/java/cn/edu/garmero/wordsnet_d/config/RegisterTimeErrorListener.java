/*
 * Handles a failed fetchRegisterTime request. The failure is only printed, so the stored
 * registration time keeps its previous value and nothing is notified.
 */
package cn.edu.garmero.wordsnet_d.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterTimeErrorListener implements Response.ErrorListener {
	final LoginManager manager;

	RegisterTimeErrorListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
