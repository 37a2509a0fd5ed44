/*
 * Volley error callback that prints the error's stack trace and then calls the activity's
 * onRefresh, the same call the response listener makes on an unsuccessful reply.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsumeRecordErrorListener implements Response.ErrorListener {

	final ConsumeRecordActivity activity;

	ConsumeRecordErrorListener(ConsumeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		activity.onRefresh();

	}
}
