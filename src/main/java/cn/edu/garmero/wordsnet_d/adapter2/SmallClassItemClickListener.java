/*
 * Opens the class page for a tapped row in a recommendation list, using popList for pager page 0
 * and topList otherwise.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;

class SmallClassItemClickListener implements AdapterView.OnItemClickListener {

    final SmallClassRecommendAdapter adapter;
    final int position;

    SmallClassItemClickListener(SmallClassRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int realPosition, long id) {
        // realPosition indexes the list directly with no header offset, so this relies on the
        // ListView having no header rows.
        MySmallClassActivity.start(adapter.activity, position == 0 ?  adapter.popList.get(realPosition).getId() : adapter.topList.get(realPosition).getId());
    }
}
