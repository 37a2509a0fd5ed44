/*
 * Reports a failed join-response request. It dismisses the pager's progress dialog and picks the
 * toast by the response code it was created with.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class ReplyErrorListener implements Response.ErrorListener {
	final PersonalNotifyPagerAdapter manager;
	final int type;
	ReplyErrorListener(PersonalNotifyPagerAdapter manager, int type){
		this.manager = manager;
		this.type = type;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		manager.progressDialog.dismiss();
		// Codes 2 and 6 are the agree and accept responses sent by the click listeners. Every
		// other code, such as 7, is reported as a failed refusal.
		if (type == 2 || type == 6) {
			ToastUtils.showToast(manager.context, "同意失败,请检查网络");
		} else {
			ToastUtils.showToast(manager.context, "拒绝失败,请检测网络");
		}
	}
}
