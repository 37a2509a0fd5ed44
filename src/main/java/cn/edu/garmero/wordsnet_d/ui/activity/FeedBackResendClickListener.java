/*
 * Resend handler for a failed feedback reply. It swaps the failed icon for the progress bar,
 * starts a conversation sync with false and schedules the row's 60-second status check again.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class FeedBackResendClickListener implements View.OnClickListener {

    final FeedBackReplyAdapter adapter;

    final ItemHolder holder;

    final int position;

    FeedBackResendClickListener(FeedBackReplyAdapter adapter, ItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The spinner is shown at once, before any result; the scheduled check later sets the
        // icons from the reply's real status.
        holder.iconView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        adapter.activity.syncConversation(false);
        adapter.scheduleSendTimeout(position, holder);
    }
}
