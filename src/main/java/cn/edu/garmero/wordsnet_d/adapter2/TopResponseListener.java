/*
 * Parses the top recommendation response and appends its classes to the adapter's top list. It
 * then refreshes the top list view and the pager height.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TopResponseListener implements Response.Listener {

    final SmallClassRecommendAdapter adapter;

    TopResponseListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        parseTopList(response);
    }

    public void parseTopList(String respense) {
        Gson gson = new Gson();
        try {
            JSONObject jObj = new JSONObject(respense);
            // Expects a top-level "top" key holding a JSON array; a missing key or malformed JSON
            // throws and is caught below.
            JSONArray jarr = new JSONArray(jObj.getString("top"));
            List<SmallClassIntroduction> list = gson.fromJson(jarr.toString(), new TopTypeToken(this).getType());
            adapter.topList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after a parse failure, so the list view and pager height refresh with whatever
        // topList already holds.
        adapter.topAdapter.setIntroductions(adapter.topList);
        adapter.updateViewPagerHeight();
    }
}
