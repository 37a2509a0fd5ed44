/*
 * Handles a tap on a recommendation page's "more" button. It reports the click with a POP or TOP
 * label, then opens the small-class list sorted to match that page.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassListActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassSortType;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class MoreButtonClickListener implements View.OnClickListener {

    final SmallClassRecommendAdapter adapter;
    /**
     * Pager page index. 0 selects the pop label and sort type; any other value selects the top
     * variant.
     */
    final int position;

    MoreButtonClickListener(SmallClassRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String analysisParams = position == 0 ? "POP" : "TOP";
        UmengEventReporter.reportMorePopTopSmallClassClicked(adapter.activity, analysisParams);
        SmallClassListActivity.start(adapter.activity, position == 0 ? SmallClassSortType.typePop : SmallClassSortType.typeTop, null);
    }
}
