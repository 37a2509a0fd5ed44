/*
 * Parses the server's class-info JSON for the main activity and stores the user's small class in
 * AppPreferences. On success it stores the id, name, chat-group id and role; otherwise it stores
 * -1 for the id and role. It then rebuilds the activity's mention names, schedules a refresh of
 * the small-class screen on the UI thread, tracks stats events from the stored values and loads
 * chat rooms.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.chat.utils.ChatRoomLoader;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.stats.StatsEvent;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

class ClassInfoResponseListener implements Response.Listener<String> {

    final MainActivity activity;

    ClassInfoResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String jsonData) {
        parseClassInfo(jsonData);
    }

    public void parseClassInfo(final String jsonString) {

        Logger.info("getClsasInfo"+jsonString);
        // The loaded flag is set before parsing, so it is true even when the JSON is malformed or
        // success is false.
        activity.classInfoLoaded = true;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                long id = jsonObject1.getLong("id");
                String huanxinId = jsonObject1.getString("huanxinId");
                int role = jsonObject1.getInt("role");
                String name = jsonObject1.getString("name");
                AppPreferences.setSmallClassId(activity, id);
                AppPreferences.setSmallClassName(activity, name);
                AppPreferences.setHxClassId(activity, huanxinId);
                AppPreferences.setClassRole(activity, role);
                // names is rebuilt from scratch each time: first the everyone-mention, then the
                // user's own nickname. Each entry starts with @ and ends with U+2005, a
                // four-per-em space.
                activity.names.clear();
                activity.names.add("@全体同学\u2005");
                activity.names.add("@"+AppPreferences.getNickName(activity.context)+"\u2005");
                Logger.info(id + "," + name + "," + role + "," + huanxinId);
                activity.runOnUiThread(new ClassInfoRefreshRunnable(this));

            } else {
                AppPreferences.setSmallClassId(activity, -1);
                AppPreferences.setClassRole(activity, -1);
            }

            // This reads back the stored id rather than the parsed one, so after a success the
            // events are skipped only if the server sent -1. A stored role of 1 also tracks
            // MONITOR.
            if (AppPreferences.getSmallClassId(activity) != -1) {
                StatsTracker.track(activity, StatsEvent.JOIN_CLASS);
                if (AppPreferences.getClassRole(activity) == 1) {
                    StatsTracker.track(activity, StatsEvent.MONITOR);
                }
            }

            // Chat rooms are loaded after either outcome, but a JSONException thrown earlier skips
            // this step.
            ChatRoomLoader roomLoader = new ChatRoomLoader(activity, null);
            roomLoader.load();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
