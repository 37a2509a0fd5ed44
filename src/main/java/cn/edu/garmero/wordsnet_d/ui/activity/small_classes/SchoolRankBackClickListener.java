/*
 * Retries the school rank load: it hides the refresh layout, shows the rank list again and starts
 * its refresh, undoing the views SchoolRankErrorListener switched.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

class SchoolRankBackClickListener implements View.OnClickListener {

    final SmallClassSchoolRankActivity activity;

    SchoolRankBackClickListener(SmallClassSchoolRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshLayout.setVisibility(View.GONE);
        activity.rankList.setVisibility(View.VISIBLE);
        activity.rankList.startRefresh();
    }
}
