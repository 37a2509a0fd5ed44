/*
 * Handles the resource info response by parsing its uk_voice, us_voice and pics arrays into
 * PackManager's lists and then signalling success. It signals failure instead when success is
 * false or the JSON cannot be read.
 */
package cn.edu.garmero.wordsnet_d.db;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.Logger;

class PackResponseListener implements Response.Listener {

    final PackManager manager;

    PackResponseListener(PackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object o) {
        // The response object is cast to String, so the request must deliver its body as text.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        try {
            Logger.error("response = " + response);

            JSONObject responseObj = new JSONObject(response);

            if (responseObj.getBoolean("success")) {
                manager.ukVoiceList = manager.parsePacks(responseObj.getString("uk_voice"));
                manager.usVoiceList = manager.parsePacks(responseObj.getString("us_voice"));
                manager.picList = manager.parsePacks(responseObj.getString("pics"));

                manager.onPacksLoaded();

            } else {
                manager.onPacksFailed();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Lists assigned before the exception are cleared again by onPacksFailed.
            manager.onPacksFailed();
        }
    }
}
