/*
 * Handles one page of the notification list. It parses the JSON into the owner's notifyData,
 * records the page as the owner's current page, and adds the page's items to the shared list that
 * the owner's list adapter shows. The page number comes from the request that created this
 * listener, so each response updates the page it asked for.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.PersonalNotify;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

class NotifyListLoadListener implements Response.Listener {
    final PersonalNotifyPagerAdapter owner;
    final int page;

    NotifyListLoadListener(PersonalNotifyPagerAdapter pagerAdapter, int requestedPage) {
        owner = pagerAdapter;
        page = requestedPage;
    }

    @Override
    public void onResponse(Object obj) {
        handleNotifyList((String) obj);
    }

    public void handleNotifyList(String s) {
        Logger.info(s);
        owner.notifyList.stopRefresh();
        owner.notifyList.stopLoadMore();
        try {
            owner.notifyData = owner.gson.fromJson(s, PersonalNotify.class);
            // currentPage is set only on success, and onLoadMore asks for currentPage + 1 next.
            owner.currentPage = page;
            // Page 0 is a refresh, so earlier items are dropped before the new ones are added.
            if (page == 0)
                owner.notifyItems.clear();
            if (owner.notifyData != null && owner.notifyData.message != null) {
                owner.notifyItems.addAll(owner.notifyData.message);
                // Fewer than 10 items, for example 7, marks the last page, so pull-to-load is
                // turned off; 10 or more keeps it on.
                if (owner.notifyData.message.size() < 10)
                    owner.notifyList.disablePullLoad();
                else
                    owner.notifyList.setPullLoadEnable(owner);
            } else {
                // With no message array, page 0 shows the empty text and reports index 0 to the
                // listener if one is set, while a later page only shows a toast.
                owner.notifyList.disablePullLoad();
                if (owner.currentPage == 0) {
                    owner.noNotifyText.setText("\u8FD9\u8FB9\u6682\u65F6\u6CA1\u60C5\u51B5\uFF0C\u53BB\u9694\u58C1\u770B\u770B\u5457");
                    owner.noNotifyText.setVisibility(View.VISIBLE);
                    if (owner.listener != null)
                        owner.listener.onIndex(0);
                } else {
                    ToastUtils.showToast(owner.context, "\u6CA1\u6709\u66F4\u591A\u6D88\u606F\u4E86");
                }
            }
            owner.adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            // A parse error is only logged, and fromJson throws before the clear, so the list and
            // adapter keep their earlier state.
            exception.printStackTrace();
        }
    }
}
