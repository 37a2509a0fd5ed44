// Replacement for the Easemob chat SDK 2.x (in-process chat service): a chat room of the service,
// named by its id. A room comes into being when its id is first joined or written to; its first
// member owns it.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMChatRoom {

    private final String name;
    final String owner;
    final Set<String> members = new LinkedHashSet<String>();

    EMChatRoom(String name, String owner) {
        this.name = name;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }
}
