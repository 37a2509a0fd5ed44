/*
 * Handles the reply to a page avatar lookup. It parses the JSON into idAvatarData, lets
 * applyAvatars fill pageItems and refresh the adapter on success, then posts position to
 * RanksHandler.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RanksData;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;

/**
 * 处理分页条目的 id 与头像请求结果，并通知列表刷新
 */
class BoardResponseListener implements Response.Listener<String> {
	final RanksFragment fragment;
	final int position;

	BoardResponseListener(RanksFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onResponse(String response) {
		parseResponse(response);
	}

	public void parseResponse(String response) {
		Logger.info(response);
		try {
			fragment.idAvatarData = fragment.gson.fromJson(response, RanksData.class);
			if (fragment.idAvatarData.success) {
				fragment.applyAvatars();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is sent after the try, so the spinner stops even when parsing fails.
		fragment.handler.sendEmptyMessage(position);
	}
}
