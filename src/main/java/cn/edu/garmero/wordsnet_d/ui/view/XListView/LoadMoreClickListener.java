/*
 * Passes a click on the bound view to the list's startLoadMore.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final RankXListView listView;

    LoadMoreClickListener(RankXListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
