// Replacement for the Easemob chat SDK 2.x (in-process chat service): options of the chat client.
package com.easemob.chat;

public class EMChatOptions {

    boolean chatroomOwnerLeaveAllowed = true;

    /** Whether the owner of a chat room may leave it. */
    public void allowChatroomOwnerLeave(boolean allowed) {
        this.chatroomOwnerLeaveAllowed = allowed;
    }
}
