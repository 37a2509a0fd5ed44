/*
 * Error callback for a class search request. It logs that no class was found, shows a global
 * toast, hides the loading view and prints the Volley error.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.view.View;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener {

    final SmallClassSearchAdapter adapter;

    SearchErrorListener(SmallClassSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("没有搜索到相应的班级");
        ToastUtils.showGlobalToast("网络繁忙，请稍后再试");
        // The success path also hides this view, so the loading indicator clears whichever way the
        // request ends.
        adapter.loadingView.setVisibility(View.GONE);
        volleyError.printStackTrace();
    }
}
