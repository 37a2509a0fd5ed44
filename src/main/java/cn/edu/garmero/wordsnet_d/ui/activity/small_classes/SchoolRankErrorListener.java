/*
 * On a failed school-rank request it stops the list's refresh, swaps the list for the refresh
 * layout that SchoolRankBackClickListener retries from, shows a network toast and sets firstLoad
 * back to true.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class SchoolRankErrorListener implements Response.ErrorListener {

    final SmallClassSchoolRankActivity activity;

    SchoolRankErrorListener(SmallClassSchoolRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.rankList.stopRefresh();
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.rankList.setVisibility(View.GONE);
        ToastUtils.showGlobalToast("获取失败，请检查网络");
        // Resetting firstLoad makes the next load count as a first load again.
        activity.firstLoad = true;
        error.printStackTrace();
    }
}
