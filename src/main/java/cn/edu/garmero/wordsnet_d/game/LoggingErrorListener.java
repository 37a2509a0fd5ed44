/*
 * Volley error listener that only prints the error's stack trace and does nothing else.
 */
package cn.edu.garmero.wordsnet_d.game;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoggingErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
