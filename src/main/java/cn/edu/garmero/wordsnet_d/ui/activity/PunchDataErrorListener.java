/*
 * Treats a failed punch-data request as the end of the screen: it finishes the activity and shows
 * a retry toast through the activity's context.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class PunchDataErrorListener implements Response.ErrorListener {
	final PunchOutCalendarActivity activity;

	PunchDataErrorListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.finish();
		ToastUtils.showToast(activity.context, "网络不太好，请稍后重试");
	}

}
