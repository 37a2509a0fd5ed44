// Replacement for the Easemob chat SDK 2.x (in-process chat service): the messages the logged-in
// user exchanged with one user, group or room. The service keeps the whole history; like the
// SDK's message database, only the latest page is loaded at login and older pages are loaded on
// request.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    static final int PAGE_SIZE = 20;

    private final EMConversationType type;
    /** Every message of the conversation, oldest first. */
    private final List<EMMessage> history = new ArrayList<EMMessage>();
    /** The loaded tail of history. */
    private final List<EMMessage> loaded = new ArrayList<EMMessage>();
    private int unreadCount;

    EMConversation(EMConversationType type) {
        this.type = type;
    }

    public EMConversationType getType() {
        return type;
    }

    synchronized void addMessage(EMMessage message) {
        history.add(message);
        loaded.add(message);
        if (message.unread) {
            unreadCount++;
        }
    }

    /** Keeps only the latest page loaded, as after a fresh login. */
    synchronized void reload() {
        loaded.clear();
        loaded.addAll(history.subList(Math.max(0, history.size() - PAGE_SIZE), history.size()));
    }

    public synchronized EMMessage getLastMessage() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadCount;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : history) {
            message.unread = false;
        }
        unreadCount = 0;
    }

    public synchronized int getMsgCount() {
        return loaded.size();
    }

    public synchronized EMMessage getMessage(int position) {
        return loaded.get(position);
    }

    /** Deletes a message from the conversation. */
    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < history.size(); i++) {
            EMMessage message = history.get(i);
            if (message.msgId.equals(msgId)) {
                history.remove(i);
                loaded.remove(message);
                if (message.unread) {
                    unreadCount--;
                }
                return;
            }
        }
    }

    /**
     * Loads up to pageSize messages older than the one with startMsgId in front of the loaded ones
     * and returns them, oldest first.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return loadMore(startMsgId, pageSize);
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMore(startMsgId, pageSize);
    }

    private synchronized List<EMMessage> loadMore(String startMsgId, int pageSize) {
        int end = -1;
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).msgId.equals(startMsgId)) {
                end = i;
                break;
            }
        }
        List<EMMessage> older = new ArrayList<EMMessage>();
        if (end > 0) {
            older.addAll(history.subList(Math.max(0, end - pageSize), end));
            older.removeAll(loaded);
            loaded.addAll(0, older);
        }
        return older;
    }
}
