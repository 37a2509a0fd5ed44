/*
 * Turns chat room events into toast text and delivers each one through a broadcast that
 * ChatRoomToastReceiver receives. The receiver is created and registered on the helper's context
 * the first time a toast is needed.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMChatRoomChangeListener;

/**
 * 聊天室成员变化时以toast提示（通过广播交给ChatRoomToastReceiver）
 */
class ChatRoomListener implements EMChatRoomChangeListener {

    /**
     * The same action names both the IntentFilter and the sent Intent, so the two must stay
     * identical for the receiver to see anything.
     */
    private static final String ROOM_CHANGE_BROADCAST = "easemob.demo.chatroom.changeevent.toast";

    final ChatHelper chatHelper;
    private ChatRoomToastReceiver toastReceiver;

    ChatRoomListener(ChatHelper chatHelper) {
        this.chatHelper = chatHelper;
    }

    private void showToast(String value) {
        // The receiver is registered on the first change only.
        if (toastReceiver == null) {
            toastReceiver = new ChatRoomToastReceiver(this);
            chatHelper.context.registerReceiver(toastReceiver, new IntentFilter(ROOM_CHANGE_BROADCAST));
        }
        Intent broadcastIntent = new Intent(ROOM_CHANGE_BROADCAST);
        // The toast text travels in the "value" extra.
        broadcastIntent.putExtra("value", value);
        // A null receiver permission means no permission is required to receive the broadcast.
        chatHelper.context.sendBroadcast(broadcastIntent, null);
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        showToast("聊天室" + roomName + "已解散");
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        showToast(participant + "加入了聊天室");
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        showToast(participant + "离开了聊天室" + roomName);
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        showToast(participant + "被移出了聊天室" + roomName);
    }
}
