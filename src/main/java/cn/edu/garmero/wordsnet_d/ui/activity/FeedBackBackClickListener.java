/*
 * Click listener that hands the click straight to the activity's onRefresh method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class FeedBackBackClickListener implements View.OnClickListener {

    final FeedBackForUMengActivity activity;

    FeedBackBackClickListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
