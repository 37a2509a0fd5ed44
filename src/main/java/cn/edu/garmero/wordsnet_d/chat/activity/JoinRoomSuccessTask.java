/*
 * Runs on the UI thread after a successful room join. It closes the dialog and fetches the room by
 * toChatId from the chat manager. The title then shows the room name, or the raw id when no room
 * is found. Finally the conversation and the message list are initialised.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import cn.edu.garmero.wordsnet_d.R;

class JoinRoomSuccessTask implements Runnable {
    final JoinRoomCallback callback;

    JoinRoomSuccessTask(JoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.dialog.dismiss();
        // The room is looked up again by id instead of being taken from the callback value, and
        // the result may be null.
        callback.activity.chatRoom = EMChatManager.getInstance().getChatRoom(callback.activity.toChatId);
        if (callback.activity.chatRoom != null) {
            ((TextView)callback.activity.findViewById(R.id.name)).setText(callback.activity.chatRoom.getName());
        }else{
            ((TextView)callback.activity.findViewById(R.id.name)).setText(callback.activity.toChatId);
        }
        EMLog.d("ChatActivity", "join room success : " + (callback.activity.chatRoom != null
                ? callback.activity.chatRoom.getName() : callback.activity.toChatId));
        callback.activity.initConversation();
        callback.activity.initListView();
    }
}
