/*
 * Reacts to chat room events for the open ChatActivity. The screen closes when the room with id
 * toChatId is destroyed, or when the current user is the member kicked from it; in the kick case
 * the app leaves the room first. Join and exit events are ignored.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomListener implements EMChatRoomChangeListener {
    final ChatActivity activity;

    ChatRoomListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (roomId.equals(activity.toChatId)) {
            activity.finish();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        if (roomId.equals(activity.toChatId)) {
            String curUser = EMChatManager.getInstance().getCurrentUser();
            // Kicks of other members leave the screen open.
            if (curUser.equals(participant)) {
                EMChatManager.getInstance().leaveChatRoom(activity.toChatId);
                activity.finish();
            }
        }

    }
}
