/*
 * Handles the fetchSchoolLevel reply. It parses the reply as plain JSON and, when "success" is
 * true, writes "level" both to AppPreferences and to StatsTracker.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SchoolLevelListener implements Response.Listener<String> {
    final LoginManager manager;
    SchoolLevelListener(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        handleSchoolLevelResponse(response);
    }

    public void handleSchoolLevelResponse(String response){
        JSONObject json;
        try {
            json = new JSONObject(response);
            Boolean success = json.getBoolean("success");
            // A false flag changes nothing. A true flag without "level" throws before either
            // write, so the two stores are never updated apart.
            if (success) {
                int level = json.getInt("level");
                AppPreferences.setSchoolLevel(manager.context, level);
                StatsTracker.setSchoolLevel(manager.context, level);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw reply is always logged, even after a parse failure.
        Logger.debug("获取学校level:" + response);
    }
}
