/*
 * Calls startLoadMore on the list whenever the view it is attached to is clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.view.View;

class LoadMoreClickListener2 implements View.OnClickListener {

    final XListView listView;

    LoadMoreClickListener2(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
