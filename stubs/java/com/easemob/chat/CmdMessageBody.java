// Replacement for the Easemob chat SDK 2.x (in-process chat service): a command message's
// content, an action name the receiving app acts on.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
