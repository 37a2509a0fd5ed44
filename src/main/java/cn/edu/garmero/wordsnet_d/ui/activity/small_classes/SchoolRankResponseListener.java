/*
 * Parses the school-rank reply. On success the "message" field is itself JSON text, and its "rank"
 * value is passed as a string to fillData. On failure the code shows a toast and swaps the list
 * for the refresh layout.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class SchoolRankResponseListener implements Response.Listener<String> {

    final SmallClassSchoolRankActivity activity;

    SchoolRankResponseListener(SmallClassSchoolRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleSchoolRank(response);
    }

    public void handleSchoolRank(String response) {
        try {
            Logger.debug("s=" + response);
            JSONObject jsonObject = new JSONObject(response);
            // Malformed JSON or a missing key goes to the catch below, which only prints the stack
            // trace and changes no view.
            if (jsonObject.getBoolean("success")) {
                String text = jsonObject.getString("message");
                // message is double-encoded: its string value, for example {"rank":[...]}, is
                // parsed a second time.
                JSONObject jsonObject1 = new JSONObject(text);
                activity.fillData(jsonObject1.getString("rank"));
            } else {
                ToastUtils.showGlobalToast("获取排行榜失败，请稍候再试");
                activity.refreshLayout.setVisibility(View.VISIBLE);
                activity.rankList.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
