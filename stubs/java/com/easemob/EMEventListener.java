// Replacement for the Easemob chat SDK 2.x (in-process chat service): receives the chat events
// (new, offline and command messages, delivery and read acks) of the logged-in user.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
