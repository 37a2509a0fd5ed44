/*
 * Volley error callback for one top-three avatar lookup; it ignores the failure, so that podium
 * slot is left as it was.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 单个条目 id 与头像请求失败时不做处理
 */
class AvatarErrorListener implements Response.ErrorListener {
	final RanksFragment fragment;
	
	AvatarErrorListener(RanksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
