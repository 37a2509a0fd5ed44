/*
 * Stores the user's creation time from the fetchRegisterTime reply.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTimeListener implements Response.Listener<String> {
		final LoginManager manager;

		RegisterTimeListener(LoginManager manager) {
			this.manager = manager;
		}

		@Override
		public void onResponse(String response) {
			parseRegisterTime(response);
		}

		public void parseRegisterTime(String response) {
			JSONObject json;
			try {
				// The reply is parsed as plain JSON without decryption. "gmtCreate" is written
				// only when present, and unlike in setLoginData the mnemonic flag is not
				// recomputed.
				json = new JSONObject(response);
				if (json.has("gmtCreate")) {
					AppPreferences.setRegisterTime(manager.context, json.getLong("gmtCreate"));

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs after the try, so the raw reply is logged even when parsing failed.
			Logger.debug("getRegisterTime," + response);
		}
	}
