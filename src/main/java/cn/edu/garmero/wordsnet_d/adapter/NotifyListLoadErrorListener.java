/*
 * Runs when the notification list request fails. It shows a toast, stops the refresh and load-more
 * indicators, and shows the refresh layout, whose click starts a new refresh. currentPage is left
 * unchanged, so the next load-more asks for the same page again.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotifyListLoadErrorListener implements Response.ErrorListener {
    final PersonalNotifyPagerAdapter owner;

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        ToastUtils.showToast(owner.context, "\u7F51\u7EDC\u60C5\u51B5\u4E0D\u592A\u597D");
        owner.notifyList.stopRefresh();
        owner.notifyList.stopLoadMore();
        owner.refreshLayout.setVisibility(View.VISIBLE);
    }

    NotifyListLoadErrorListener(PersonalNotifyPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }
}
