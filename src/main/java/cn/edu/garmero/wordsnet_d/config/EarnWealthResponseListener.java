/*
 * Parses the reward reply for EarnWealthDialog. On success it saves the "wealth" value in
 * WordDatabase, records "zmd" as the amount to display, and shows the popup if the owner asked for
 * it.
 */
package cn.edu.garmero.wordsnet_d.config;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;

class EarnWealthResponseListener implements Response.Listener {
	final EarnWealthDialog owner;

	EarnWealthResponseListener(EarnWealthDialog paramEarnWealthDialog) {
		this.owner = paramEarnWealthDialog;
	}

	public void onResponse(Object paramObject) {
		// The cast relies on the request delivering a String body, matching the owner's
		// Response.Listener<String> field.
		String str = (String) paramObject;
		handleResponse(str);
	}

	public void handleResponse(String paramString) {
		Logger.debug("赚知米豆,str=" + paramString);
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			boolean bool = localJSONObject.getBoolean("success");
			// A false "success" changes nothing, and a missing field throws JSONException, which
			// is only printed.
			if (bool) {
				int i = localJSONObject.getInt("wealth");
				// amount is set before showDialog2 is called, so the popup shows this reply's
				// value.
				this.owner.amount = localJSONObject.getInt("zmd");
				Logger.debug("原有的知米豆:" + WordDatabase.getInstance(this.owner.context).getWealth() + ",增加的知米豆:" + i);

				WordDatabase.getInstance(this.owner.context).setWealth(localJSONObject.getInt("wealth"));
				if (this.owner.autoShow) {
					this.owner.showDialog2(this.owner.taskType);
				}
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
