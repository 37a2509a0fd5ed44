/*
 * After the first layout, sets the list's headerHeight to a quarter of the screen height and shows
 * the header at half that, e.g. 480 and 240 on a 1920 pixel screen, then unregisters itself so
 * this runs once.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.view.ViewTreeObserver;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RankXListView listView;
    final Context context;
    HeaderLayoutListener(RankXListView listView, Context context) {
        this.listView = listView;
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        listView.headerHeight = DensityUtil.getScreenHeight(context) / 4;
        listView.headerView.setVisibleHeight(listView.headerHeight / 2);
        listView.resetState = 1;
        listView.resetHeaderHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
