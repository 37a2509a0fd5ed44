// Replacement for the Easemob chat SDK 2.x (in-process chat service): the content of a message.
package com.easemob.chat;

public abstract class MessageBody {

    /** The body a recipient gets for this one. */
    MessageBody copyForReceiver() {
        return this;
    }
}
