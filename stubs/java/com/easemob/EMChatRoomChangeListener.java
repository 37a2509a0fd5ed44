// Replacement for the Easemob chat SDK 2.x (in-process chat service): told when another member
// joins, leaves or is removed from a chat room the logged-in user is in.
package com.easemob;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onMemberKicked(String roomId, String roomName, String participant);
}
