/*
 * Parses the unread-count response into MainActivity.pendingTimes, a map from class-id strings to
 * long publish times read from the data field. If the entry for the current essay class is newer
 * than the stored publish date, the essay reminder is shown. MainPageChangeListener later hides
 * the reminder and stores that time.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

class UnreadCountResponseListener implements Response.Listener<String> {

    final MainActivity activity;

    UnreadCountResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String jsonData) {
        parseUnreadMap(jsonData);
    }

    public void parseUnreadMap(final String jsonString) {
        Logger.info(jsonString);
        String classId = "" + AppPreferences.getEssayClassId(MainActivity.appContext);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String data = jsonObject.getString("data");
            Gson gson = new Gson();
            MainActivity.pendingTimes= gson.fromJson(data, new MapTypeToken(this).getType());

            // With a stored date of 100 and a map value of 120, the reminder appears; an equal,
            // older or missing value leaves visibility unchanged.
            if (MainActivity.pendingTimes.get(classId) != null && AppPreferences.getEssayPublishDate(activity.context) < MainActivity.pendingTimes.get(classId)) {
                activity.essayRemind.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
