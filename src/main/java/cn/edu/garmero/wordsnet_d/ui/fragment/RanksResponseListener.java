/*
 * Parses a ranks response with the fragment's Gson, choosing the type by rankType. Below 2 it is
 * board data, which is processed and followed by an avatar request for page 0. Otherwise it is
 * school data, which fills the adapter and turns off pull refresh and pull load. Any exception
 * while parsing or processing shows the retry layout and failure toast, and sets initialLoad.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RanksData;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RanksSchoolData;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

class RanksResponseListener implements Response.Listener<String> {
    final RanksFragment fragment;

    RanksResponseListener(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String arg0) {
        parseResponse(arg0);
    }

    public void parseResponse(String response) {
        Logger.info(response);
        try {
            if (fragment.rankType < 2) {
                fragment.boardData = fragment.gson.fromJson(response, RanksData.class);

                if (fragment.boardData.success) {
                    fragment.processBoardData();
                    fragment.requestPageAvatars(0);
                }
            } else {
                fragment.schoolRanks = fragment.gson.fromJson(response, RanksSchoolData.class);

                if (fragment.schoolRanks.success) {
                    fragment.processSchoolData();
                    fragment.rankAdapter.setItems(fragment.visibleItems);
                    fragment.rankAdapter.notifyDataSetChanged();
                    fragment.rankListView.disablePullRefresh();
                    fragment.rankListView.disablePullLoad();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.rankListView.setVisibility(View.GONE);
            fragment.typeLayout.setVisibility(View.GONE);
            ToastUtils.showToast(fragment.activity, "获取失败，请检查网络");
            fragment.initialLoad = true;
        }
        // Runs on every path, whether the call succeeded, the success flag was false or an
        // exception was caught. So the handler always gets message 0 after a response.
        fragment.handler.sendEmptyMessage(0);
    }
}
