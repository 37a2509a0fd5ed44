/*
 * Tapping the new-message hint jumps the chat list to its last item, count minus one, and hides
 * the hint again.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

class ScrollToBottomListener implements View.OnClickListener {
    final ChatActivity activity;

    ScrollToBottomListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.listView.setSelection(activity.listView.getCount() - 1);
        activity.newMessageHint.setVisibility(View.GONE);
    }
}
