// Replacement for the Easemob chat SDK 2.x: the in-process chat service itself. It keeps the
// accounts, their conversations, contacts and blacklists, and the chat rooms in this process's
// memory, and delivers each sent message to its recipients. EMChatManager and EMContactManager are
// the client side of it for the logged-in user.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ChatServer {

    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_INVALID_PASSWORD = 202;
    static final int ERROR_INVALID_USER = 203;
    static final int ERROR_BLOCKED = 210;
    static final int ERROR_FILE = 400;

    static final ChatServer INSTANCE = new ChatServer();

    static final class Account {
        final String name;
        String password;
        final Set<String> contacts = new LinkedHashSet<String>();
        final List<String> blackList = new ArrayList<String>();
        /** Blacklisted users who get none of this account's messages either. */
        final Set<String> blockedBothWays = new LinkedHashSet<String>();
        final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        /** Messages delivered to this account and not yet reported to its client. */
        final List<EMMessage> undelivered = new ArrayList<EMMessage>();
        /** Friend requests sent to this account (EMContactManager.addContact): sender to reason. */
        final Map<String, String> invitations = new LinkedHashMap<String, String>();

        Account(String name) {
            this.name = name;
        }

        EMConversation conversation(String id, EMConversation.EMConversationType type) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, EMChatRoom> rooms = new LinkedHashMap<String, EMChatRoom>();

    private ChatServer() {
    }

    /** The account of a user name; the service opens it on first use. */
    synchronized Account account(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(name);
            accounts.put(name, account);
        }
        return account;
    }

    /** Checks the password; the first login of a user name sets it. */
    synchronized Account login(String name, String password) throws EaseMobException {
        // Any non-empty name and password are accepted, and the first login opens the account. The
        // Easemob service instead answers an error for a user name that was never registered.
        if (name == null || name.length() == 0) {
            throw new EaseMobException(ERROR_INVALID_USER, "invalid user name");
        }
        if (password == null || password.length() == 0) {
            throw new EaseMobException(ERROR_INVALID_PASSWORD, "invalid password");
        }
        Account account = account(name);
        if (account.password == null) {
            account.password = password;
        } else if (!account.password.equals(password)) {
            throw new EaseMobException(ERROR_INVALID_PASSWORD, "invalid password");
        }
        for (EMConversation conversation : account.conversations.values()) {
            conversation.reload();
        }
        return account;
    }

    synchronized EMChatRoom room(String roomId) {
        return rooms.get(roomId);
    }

    private EMChatRoom openRoom(String roomId, String owner) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId, owner);
            rooms.put(roomId, room);
        }
        return room;
    }

    /** Adds the user to the room and returns the other members, who learn of the join. */
    synchronized List<String> join(String roomId, String user) {
        // Joining an unknown room id opens that room with the joiner as its owner, where the
        // Easemob service answers an error for a room that does not exist.
        EMChatRoom room = openRoom(roomId, user);
        List<String> others = room.getMembers();
        others.remove(user);
        synchronized (room) {
            room.members.add(user);
        }
        return others;
    }

    /** Takes the user out of the room and returns the members left, or null if he was not in it. */
    synchronized List<String> leave(String roomId, String user, boolean ownerMayLeave) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null || !room.members.contains(user)
                || (user.equals(room.owner) && !ownerMayLeave)) {
            return null;
        }
        synchronized (room) {
            room.members.remove(user);
        }
        return room.getMembers();
    }

    /**
     * Stores a sent message in the sender's conversation and a copy in each recipient's: the
     * other user of a single chat, or every other member of a group or room (the sender becomes a
     * member of a group he writes to). A recipient who blacklisted the sender, or whom the sender
     * blacklisted both ways, gets nothing.
     * Returns the recipients reached.
     */
    synchronized List<String> deliver(Account sender, EMMessage message) throws EaseMobException {
        if (message.to == null) {
            throw new EaseMobException(ERROR_INVALID_USER, "no recipient");
        }
        if (message.body instanceof ImageMessageBody) {
            store((ImageMessageBody) message.body);
        }
        EMConversation.EMConversationType type = conversationType(message.chatType);
        List<String> recipients = new ArrayList<String>();
        if (message.chatType == EMMessage.ChatType.Chat) {
            if (sender.blockedBothWays.contains(message.to)) {
                throw new EaseMobException(ERROR_BLOCKED, message.to + " is in the blacklist");
            }
            recipients.add(message.to);
        } else {
            EMChatRoom room = openRoom(message.to, sender.name);
            synchronized (room) {
                room.members.add(sender.name);
            }
            recipients.addAll(room.getMembers());
            recipients.remove(sender.name);
        }
        sender.conversation(message.to, type).addMessage(message);
        List<String> reached = new ArrayList<String>();
        for (String name : recipients) {
            Account recipient = account(name);
            if (recipient.blackList.contains(sender.name) || sender.blockedBothWays.contains(name)) {
                continue;
            }
            EMMessage copy = message.copyForReceiver();
            String conversationId = message.chatType == EMMessage.ChatType.Chat ? sender.name : message.to;
            recipient.conversation(conversationId, type).addMessage(copy);
            recipient.undelivered.add(copy);
            reached.add(name);
        }
        return reached;
    }

    /** Copies a sent image into the service's store and gives the copy's address as remote url. */
    private void store(ImageMessageBody body) throws EaseMobException {
        // The image stays on this machine and remoteUrl becomes a file: URI, whereas the SDK
        // uploads the file to Easemob's file server.
        File source = new File(body.getLocalUrl());
        File dir = new File(PathUtil.getInstance().getImagePath().getParentFile(), "server");
        dir.mkdirs();
        File stored = new File(dir, UUID.randomUUID().toString() + "_" + source.getName());
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(stored);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new EaseMobException(ERROR_FILE, "cannot upload " + source + ": " + e.getMessage());
        }
        body.remoteUrl = stored.toURI().toString();
    }

    static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
