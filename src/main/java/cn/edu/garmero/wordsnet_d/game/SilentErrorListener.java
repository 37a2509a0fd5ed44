/*
 * Volley error listener with an empty handler, so errors are dropped without trace.
 */
package cn.edu.garmero.wordsnet_d.game;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
