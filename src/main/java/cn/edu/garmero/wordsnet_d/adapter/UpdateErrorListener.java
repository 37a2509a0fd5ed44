/*
 * Runs when a message-state update request fails. It shows a toast asking the user to check the
 * network and dismisses the pager's progress dialog.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class UpdateErrorListener implements  Response.ErrorListener {

	final PersonalNotifyPagerAdapter manager;

	UpdateErrorListener(PersonalNotifyPagerAdapter manager) {
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.showToast(manager.context, "更新失败了哎╮(╯▽╰)╭,请检查网络");
		manager.progressDialog.dismiss();
	}
	
}
