/*
 * Forwards clicks on the more button to ChatActivity.toggleMore with the tapped view.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final ChatActivity activity;

    MoreClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.toggleMore(view);
    }
}
