/*
 * Pull-to-refresh listener that starts a conversation sync with true; unlike the refresh button,
 * it does not update lastSyncTime.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedBackSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FeedBackForUMengActivity activity;

    FeedBackSwipeRefreshListener(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.syncConversation(true);
    }
}
