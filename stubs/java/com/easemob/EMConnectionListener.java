// Replacement for the Easemob chat SDK 2.x (in-process chat service): told when the logged-in
// user's connection to the chat service comes up or goes down.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
