/*
 * On a failed ranks request, stops the list's refresh and swaps the list and type bar for the
 * retry layout. It also shows a network-failure toast and sets the fragment's initialLoad flag.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RanksErrorListener implements Response.ErrorListener {
    final RanksFragment fragment;

    RanksErrorListener(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        fragment.rankListView.stopRefresh();
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.rankListView.setVisibility(View.GONE);
        fragment.typeLayout.setVisibility(View.GONE);
        ToastUtils.showToast(fragment.activity, "获取失败，请检查网络");
        fragment.initialLoad = true;
    }

}
