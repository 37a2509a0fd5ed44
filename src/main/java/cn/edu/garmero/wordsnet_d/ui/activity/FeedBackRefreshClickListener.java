/*
 * Manual refresh button: it records when the sync started, turns on the spinner and starts a
 * conversation sync with true.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class FeedBackRefreshClickListener implements View.OnClickListener {

    final FeedBackForUMengActivity activity;

    FeedBackRefreshClickListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // lastSyncTime is set before the sync so FeedBackSyncListener can measure the three-second
        // delay from this press.
        activity.lastSyncTime = System.currentTimeMillis();
        activity.refreshLayout.setRefreshing(true);
        activity.syncConversation(true);
    }
}
