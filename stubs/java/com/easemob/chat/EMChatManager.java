// Replacement for the Easemob chat SDK 2.x: the client side of the in-process chat service
// (ChatServer) for the user logged in on this device. It logs in and out, joins and leaves chat
// rooms, sends messages, keeps the conversations and reports events to the registered listeners
// on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final EMChatManager instance = new EMChatManager();

    private final ChatServer server = ChatServer.INSTANCE;
    private final EMChatOptions chatOptions = new EMChatOptions();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();
    private final List<EMChatRoomChangeListener> chatRoomListeners =
            new CopyOnWriteArrayList<EMChatRoomChangeListener>();
    private final List<EMConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<EMConnectionListener>();
    private ChatServer.Account account;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** The broadcast a voice or video call invitation would come under. */
    public String getIncomingCallBroadcastAction() {
        return EMChat.getInstance().getAppContext().getPackageName() + ".em_incoming_call";
    }

    synchronized ChatServer.Account account() {
        return account;
    }

    public synchronized String getCurrentUser() {
        return account == null ? null : account.name;
    }

    /**
     * Logs the user in, loads the latest page of each of his conversations and tells the
     * connection listeners. Messages that reached him meanwhile are reported once the app says it
     * is ready (EMChat.setAppInited).
     */
    public void login(String username, String password, EMCallBack callback) {
        // Runs on the caller's thread and calls back before returning, whereas the Easemob SDK
        // logs in on a thread of its own and calls back from there.
        ChatServer.Account loggedIn;
        try {
            loggedIn = server.login(username, password);
        } catch (EaseMobException e) {
            EMLog.d(TAG, "login failed: " + e.getMessage());
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        synchronized (this) {
            account = loggedIn;
        }
        EMChat.getInstance().awaitAppInited();
        EMLog.d(TAG, "logged in as " + username);
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(EMCallBack callback) {
        // Only forgets the account and calls back at once; connection listeners hear nothing here.
        synchronized (this) {
            account = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        registerEventListener(listener, EMNotifierEvent.Event.values());
    }

    /** Registers the listener for the given events only; registering it again replaces them. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, EnumSet.copyOf(Arrays.asList(events)));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    /**
     * Listeners run on the thread that sent the message or called setAppInited, not on an SDK
     * thread as in the Easemob SDK.
     */
    private void fire(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue().contains(event)) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(new EMNotifierEvent(event, data));
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (!chatRoomListeners.contains(listener)) {
            chatRoomListeners.add(listener);
        }
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        chatRoomListeners.remove(listener);
    }

    /**
     * The logged-in user's conversation with a user, group or room, opened empty if there is none
     * yet; null while nobody is logged in.
     */
    public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        ChatServer.Account current = account();
        if (current == null) {
            return null;
        }
        synchronized (server) {
            return current.conversation(username, type);
        }
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        // Calls back at once on the calling thread. The room's other members are only logged here,
        // and no EMChatRoomChangeListener hears of the join.
        ChatServer.Account current = account();
        if (current == null) {
            callback.onError(ChatServer.ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<String> others = server.join(roomId, current.name);
        EMLog.d(TAG, current.name + " joined room " + roomId + " with " + others);
        callback.onSuccess(server.room(roomId));
    }

    public void leaveChatRoom(String roomId) {
        ChatServer.Account current = account();
        if (current == null) {
            return;
        }
        List<String> members = server.leave(roomId, current.name, chatOptions.chatroomOwnerLeaveAllowed);
        EMLog.d(TAG, current.name + " left room " + roomId + ": " + (members != null));
    }

    public EMChatRoom getChatRoom(String roomId) {
        return server.room(roomId);
    }

    /** A message that asks for no notification (attribute em_ignore_notification "true"). */
    public boolean isSlientMessage(EMMessage message) {
        return "true".equals(message.getStringAttribute("em_ignore_notification", "false"));
    }

    /**
     * Sends a message from the logged-in user: it lands in his conversation at once and in each
     * recipient's; a recipient who is the logged-in user gets the event at once. The sender's
     * listeners get EventDeliveryAck with the message once the service has delivered it.
     */
    public void sendMessage(EMMessage message) throws EaseMobException {
        ChatServer.Account current = account();
        if (current == null) {
            message.status = EMMessage.Status.FAIL;
            throw new EaseMobException(ChatServer.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        message.from = current.name;
        message.direct = EMMessage.Direct.SEND;
        if (message.msgId == null) {
            message.msgId = UUID.randomUUID().toString();
        }
        message.msgTime = System.currentTimeMillis();
        message.status = EMMessage.Status.INPROGRESS;
        List<String> reached;
        try {
            reached = server.deliver(current, message);
        } catch (EaseMobException e) {
            message.status = EMMessage.Status.FAIL;
            throw e;
        }
        message.status = EMMessage.Status.SUCCESS;
        EMLog.d(TAG, "sent " + message + " to " + reached);
        // A group or room message is delivered once the room has it; a single-chat message once
        // the other user has it (not if he blacklisted the sender).
        if (message.chatType != EMMessage.ChatType.Chat || !reached.isEmpty()) {
            fire(EMNotifierEvent.Event.EventDeliveryAck, message);
        }
        EMChat.getInstance().deliverIfInited();
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        // Sends synchronously and calls back before returning, where the SDK sends in the
        // background and calls back from its own thread.
        try {
            sendMessage(message);
        } catch (EaseMobException e) {
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Reports the messages that reached the logged-in user: at once as EventNewMessage, or, when
     * they came while he was away, together as EventOfflineMessage. Command messages come one by
     * one as EventNewCMDMessage.
     */
    void deliverPending(boolean offline) {
        ChatServer.Account current = account();
        if (current == null) {
            return;
        }
        List<EMMessage> pending;
        synchronized (server) {
            pending = new ArrayList<EMMessage>(current.undelivered);
            current.undelivered.clear();
        }
        List<EMMessage> messages = new ArrayList<EMMessage>();
        for (EMMessage message : pending) {
            if (message.type == EMMessage.Type.CMD) {
                fire(EMNotifierEvent.Event.EventNewCMDMessage, message);
            } else if (offline) {
                messages.add(message);
            } else {
                fire(EMNotifierEvent.Event.EventNewMessage, message);
            }
        }
        if (!messages.isEmpty()) {
            fire(EMNotifierEvent.Event.EventOfflineMessage, messages);
        }
    }
}
