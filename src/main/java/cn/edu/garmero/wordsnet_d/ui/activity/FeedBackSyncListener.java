/*
 * Receives the results of a feedback sync and turns them into handler messages. Non-empty lists of
 * sent or received replies stop the spinner and post message 0 to redraw the list. An empty
 * developer-reply list posts message 1 only when retryOnEmpty is true. That message is delayed so
 * the spinner stays up at least three seconds after lastSyncTime.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Message;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedBackSyncListener implements SyncListener {

    final FeedBackForUMengActivity activity;

    final boolean retryOnEmpty;

    FeedBackSyncListener(FeedBackForUMengActivity activity, boolean retryOnEmpty) {
        this.activity = activity;
        this.retryOnEmpty = retryOnEmpty;
    }

    @Override
    public void onSendUserReply(List<Reply> replyList) {
        // A null or empty list of sent replies changes nothing.
        if (replyList != null && replyList.size() > 0) {
            activity.refreshLayout.setRefreshing(false);
            activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onReceiveDevReply(List<Reply> replyList) {
        if (replyList != null && replyList.size() > 0) {
            // getting some new replies
            activity.refreshLayout.setRefreshing(false);
            // A bare Message has what equal to 0, the same code that onSendUserReply sends.
            activity.handler.sendMessage(new Message());
        } else {
            if (retryOnEmpty) {
                // The delay is whatever is left of three seconds since lastSyncTime; for example,
                // a sync that returns after 1200 ms waits 1800 ms, and one that returns after 4000
                // ms gives a negative number, which is clamped to 0.
                long retryDelay = 3000L - (System.currentTimeMillis() - activity.lastSyncTime);
                if (retryDelay < 0) {
                    retryDelay = 0L;
                }
                // no new message, and this is a request by user
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessageDelayed(msg, retryDelay);
            }
        }
    }
}
