/*
 * Opens the class page for a tapped row on the search pager's second page. That page is backed by
 * nameAdapter, so the class id comes from nameList.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;

class SearchTagItemClickListener implements AdapterView.OnItemClickListener {

    final SmallClassSearchAdapter adapter;

    SearchTagItemClickListener(SmallClassSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The list header takes position 0
        MySmallClassActivity.start(adapter.activity, adapter.nameList.get(i - 1).getId());
    }
}
