/*
 * Handles the reply to a message-state update. The body is JSON with a boolean success field. On
 * success the pager's notification list starts refreshing; otherwise a failure toast is shown.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class UpdateResponseListener implements Response.Listener<String> {

	final PersonalNotifyPagerAdapter manager;

	UpdateResponseListener(PersonalNotifyPagerAdapter manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String result) {
		Logger.info(result);
		try {
		    // Malformed JSON or a missing success field throws JSONException, which is handled
		    // like a false result.
		    JSONObject object = new JSONObject(result);
		    boolean success = object.getBoolean("success");
		    if (success) {
				manager.notifyList.startRefresh();
			} else {
				ToastUtils.showToast(manager.context, "更新失败了哎╮(╯▽╰)╭");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(manager.context, "更新失败了哎╮(╯▽╰)╭");
		}
		// The dialog is dismissed after either the success branch or the failure branch above.
		manager.progressDialog.dismiss();
	}

}
