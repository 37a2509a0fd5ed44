/*
 * Checks whether the chat list shows its last row. If it does not, the new-message hint appears
 * and the adapter is told it is not at the bottom; otherwise the adapter is marked at bottom and
 * the hint is left as it is.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

class ScrollCheckTask implements Runnable {
    final ChatActivity activity;

    ScrollCheckTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run()
    {
        if (activity.listView.getLastVisiblePosition() != activity.listView.getCount() - 1)
        {
            activity.newMessageHint.setVisibility(View.VISIBLE);
            activity.adapter.setAtBottom(false);
            return;
        }
        activity.adapter.setAtBottom(true);
    }
}
