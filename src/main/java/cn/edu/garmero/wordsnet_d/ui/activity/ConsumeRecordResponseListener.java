/*
 * Volley success callback that reads the reply as a JSON string and routes it into
 * ConsumeRecordActivity: the "boughtAll" string on success, onRefresh otherwise.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ConsumeRecordResponseListener implements Response.Listener {
	final ConsumeRecordActivity activity;

	ConsumeRecordResponseListener(ConsumeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a String; any other response type throws
		// ClassCastException here.
		String responseStr = (String) response;
		parseResponse(responseStr);

	}


	public void parseResponse(String responseStr){
		try {
			JSONObject	resp = new JSONObject(responseStr);
			// A missing or non-boolean "success" key throws JSONException, which the catch also
			// turns into onRefresh.
			if(resp.getBoolean("success")){
				activity.parseRecords(resp.getString("boughtAll"));
			}else {
				activity.onRefresh();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.onRefresh();
		}
		return;
	}
}
