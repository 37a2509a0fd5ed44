/*
 * Handles the feedback screen's UI messages on its looper thread. Message 0 redraws the reply list
 * and scrolls it. Message 1 ends the pull-to-refresh spinner and shows a short toast saying there
 * are no new messages.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedBackHandler extends Handler {

    final FeedBackForUMengActivity activity;

    FeedBackHandler(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Refresh the conversation panel.
                activity.replyAdapter.notifyDataSetChanged();
                activity.replyListView.setSelection(130);
                break;
            case 1:
                // Hide loading progress bar
                activity.refreshLayout.setRefreshing(false);
                Toast.makeText(activity, "还没有新消息", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
