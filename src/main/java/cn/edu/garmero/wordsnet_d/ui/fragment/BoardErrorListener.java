/*
 * On a failed page avatar lookup it still posts position as the message code, so RanksHandler
 * stops the refresh (0) or load-more (1) spinner and shows the list.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 分页条目请求失败时仍通知列表结束加载
 */
class BoardErrorListener implements Response.ErrorListener {
	final RanksFragment fragment;
	final int position;
	
	BoardErrorListener(RanksFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.handler.sendEmptyMessage(position);
	}
}
