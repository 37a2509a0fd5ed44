// Replacement for the Easemob chat SDK 2.x (in-process chat service): the logged-in user's
// contacts and blacklist, kept by the service. Messages from a blacklisted user do not reach him.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    private EMContactListener contactListener;

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener listener) {
        this.contactListener = listener;
    }

    public void removeContactListener() {
        this.contactListener = null;
    }

    private ChatServer.Account account() throws EaseMobException {
        ChatServer.Account account = EMChatManager.getInstance().account();
        if (account == null) {
            throw new EaseMobException(ChatServer.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return account;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        ChatServer.Account account = account();
        synchronized (ChatServer.INSTANCE) {
            return new ArrayList<String>(account.contacts);
        }
    }

    public List<String> getBlackListUsernames() {
        ChatServer.Account account = EMChatManager.getInstance().account();
        if (account == null) {
            return new ArrayList<String>();
        }
        synchronized (ChatServer.INSTANCE) {
            return new ArrayList<String>(account.blackList);
        }
    }

    /**
     * Sends the logged-in user's friend request, with its reason, to another user: the service
     * keeps it with him (a newer request from the same user replaces the older one).
     */
    public void addContact(String username, String reason) throws EaseMobException {
        ChatServer.Account account = account();
        if (username == null || username.length() == 0 || username.equals(account.name)) {
            throw new EaseMobException(ChatServer.ERROR_INVALID_USER, "invalid user name");
        }
        synchronized (ChatServer.INSTANCE) {
            ChatServer.INSTANCE.account(username).invitations.put(account.name, reason);
        }
    }

    /** Replaces the logged-in user's blacklist with the given one. */
    public void saveBlackList(List<String> blackList) {
        ChatServer.Account account = EMChatManager.getInstance().account();
        if (account == null) {
            return;
        }
        synchronized (ChatServer.INSTANCE) {
            account.blackList.clear();
            account.blackList.addAll(blackList);
            account.blockedBothWays.retainAll(blackList);
        }
    }

    /**
     * Blacklists a user: his messages no longer reach the logged-in user. With both, the logged-in
     * user's messages no longer reach him either.
     */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        ChatServer.Account account = account();
        if (username == null || username.length() == 0) {
            throw new EaseMobException(ChatServer.ERROR_INVALID_USER, "invalid user name");
        }
        synchronized (ChatServer.INSTANCE) {
            if (!account.blackList.contains(username)) {
                account.blackList.add(username);
            }
            if (both) {
                account.blockedBothWays.add(username);
            }
        }
    }
}
