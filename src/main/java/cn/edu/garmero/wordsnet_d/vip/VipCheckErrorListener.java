/*
 * Handles a failed Volley validation request by printing the stack trace and reporting the failure
 * through the owning VipManager's onVipFailed.
 */
package cn.edu.garmero.wordsnet_d.vip;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VipCheckErrorListener implements Response.ErrorListener {
	final VipManager manager;

	VipCheckErrorListener(VipManager manager) {
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		manager.onVipFailed();
	}
}
