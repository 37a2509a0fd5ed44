/*
 * Handles a paged class listing for SmallClassHomeActivity. The array under "newest_page" is
 * deserialized into SmallClassIntroduction objects and added to introductions, and then the list
 * is redrawn.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.util.Logger;

class SmallClassPageResponseListener implements Response.Listener<String> {

    final SmallClassHomeActivity activity;

    SmallClassPageResponseListener(SmallClassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handlePage(response);
    }

    public void handlePage(String response) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            List<SmallClassIntroduction> list = gson.fromJson(new JSONArray(
                            jsonObject.getString("newest_page")).toString(),
                    new SmallClassPageTypeToken(this).getType());
            Logger.error("page = " + activity.page);
            // hasMorePages works as a one-shot reset flag: when it is true, introductions is
            // cleared once and the flag becomes false, so this reply replaces the list and later
            // replies append to it.
            if (activity.hasMorePages) {
                activity.introductions.clear();
                activity.hasMorePages = false;
            }
            activity.introductions.addAll(list);
        } catch (Exception e) {
            // On bad JSON nothing is added, but refreshList below still runs.
            e.printStackTrace();
        }
        activity.refreshList();
    }
}
