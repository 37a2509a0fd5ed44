/*
 * Opens the class page for a tapped row on the search pager's first page. That page is backed by
 * tagAdapter, so the class id is looked up in tagList.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;

class SearchNameItemClickListener implements AdapterView.OnItemClickListener {

    final SmallClassSearchAdapter adapter;

    SearchNameItemClickListener(SmallClassSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The list header takes position 0
        MySmallClassActivity.start(adapter.activity, adapter.tagList.get(i - 1).getId());
    }
}
