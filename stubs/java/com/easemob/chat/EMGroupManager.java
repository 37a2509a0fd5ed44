// Replacement for the Easemob chat SDK 2.x (in-process chat service): group membership events.
// The service's groups are its rooms (EMChatRoom); it takes no group applications, so the
// listeners only wait for them.
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private final List<EMGroupChangeListener> groupChangeListeners =
            new CopyOnWriteArrayList<EMGroupChangeListener>();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!groupChangeListeners.contains(listener)) {
            groupChangeListeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        groupChangeListeners.remove(listener);
    }
}
