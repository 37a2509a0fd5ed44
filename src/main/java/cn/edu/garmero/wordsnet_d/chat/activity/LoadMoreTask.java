/*
 * Loads up to 20 older messages when the chat list is pulled at the top and updates hasMoreData.
 * It then ends the refresh through LoadMoreDoneTask, unless reading from the database throws, in
 * which case it returns early.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.widget.Toast;

import com.easemob.chat.EMMessage;
import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

class LoadMoreTask implements Runnable {
    final ChatActivity activity;

    LoadMoreTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run() {
        // Loading proceeds only when the first row is visible, no load is running and more history
        // exists. Otherwise a no-more-messages toast is shown.
        if ((activity.listView.getFirstVisiblePosition() != 0) || (activity.isLoading) || (!activity.hasMoreData)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_more_messages),
                    Toast.LENGTH_SHORT).show();
        } else {
            List<EMMessage> messages;
            try {
                if (activity.chatType == 1) {
                    // A chatType of 1 reads single-chat history and any other value reads group
                    // history, both older than the adapter's first message.
                    messages = activity.conversation.loadMoreMsgFromDB(activity.adapter.getMessage(0).getMsgId(), 20);
                } else {
                    messages = activity.conversation.loadMoreGroupMsgFromDB(activity.adapter.getMessage(0).getMsgId(), 20);
                }
            } catch (Exception e) {
                return;
            }
            if (messages.size() > 0) {
                activity.adapter.notifyDataSetChanged();
                // The seek index is the last newly loaded message, e.g. 19 for a full page. A page
                // shorter than 20 means history is used up: 20 results keep hasMoreData true, 7
                // set it false, and 0 set it false without refreshing the list.
                activity.adapter.refreshSeekTo(messages.size() - 1);
                if (messages.size() != 20) {
                    activity.hasMoreData = false;
                }
            } else {
                activity.hasMoreData = false;
            }
            activity.isLoading = false;
        }
        activity.runOnUiThread(new LoadMoreDoneTask(this));
    }
}
