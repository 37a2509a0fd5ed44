/*
 * Handles the "newest" reply for SmallClassHomeActivity. It parses the text as JSON, deserializes
 * the array under "newest" into SmallClassIntroduction objects with Gson, appends them to
 * introductions and redraws the list.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.util.Logger;

class NewestClassResponseListener implements Response.Listener<String> {

    final SmallClassHomeActivity activity;

    NewestClassResponseListener(SmallClassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleNewest(response);
    }

    public void handleNewest(String response) {
        Logger.error("最新创建标签内容：" + response);
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The string value is rebuilt as a JSONArray and turned back into text for Gson.
            // NewestClassTypeToken supplies the generic List type, which Gson cannot infer by
            // itself.
            List<SmallClassIntroduction> list = gson
                    .fromJson(new JSONArray(jsonObject.getString("newest")).toString(),
                            new NewestClassTypeToken(this).getType());
            // New entries are appended, so anything already in introductions stays ahead of them.
            activity.introductions.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a parse failure, so the list is redrawn with whatever introductions
        // already holds.
        activity.refreshList();
    }
}
