/*
 * Parses the pop recommendation response and appends its classes to the adapter's pop list. It
 * then refreshes the pop list view and the pager height.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PopResponseListener implements Response.Listener {

    final SmallClassRecommendAdapter adapter;

    PopResponseListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        parsePopList(response);
    }

    public void parsePopList(String respense) {
        Gson gson = new Gson();
        try {
            JSONObject jObj = new JSONObject(respense);
            // Expects a top-level "pop" key holding a JSON array; a missing key or malformed JSON
            // throws and is caught below.
            JSONArray jarr = new JSONArray(jObj.getString("pop"));
            List<SmallClassIntroduction> list = gson.fromJson(jarr.toString(), new PopTypeToken(this).getType());
            adapter.popList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so the list view and pager height refresh with whatever
        // popList already holds.
        adapter.popAdapter.setIntroductions(adapter.popList);
        adapter.updateViewPagerHeight();
    }
}
