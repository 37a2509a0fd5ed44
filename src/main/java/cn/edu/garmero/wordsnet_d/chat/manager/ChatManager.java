/*
 * Base singleton that brings up the chat SDK, owns the chat model and the message handler, and
 * tracks login and sync state for the process. A subclass constructor makes itself the instance.
 * init then builds the model, initializes EMChat, applies debug mode and options, and creates the
 * message handler with its notification provider, in an order where each step only reads what an
 * earlier step built. login stores the account and a new session id when it succeeds; logout calls
 * reset to clear flags, listeners and notifications. Contact-sync listeners live in one shared
 * list that addMessageListener fills and ContactManager.refreshContacts notifies.
 */
package cn.edu.garmero.wordsnet_d.chat.manager;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.chat.model.ChatModel;
import cn.edu.garmero.wordsnet_d.chat.model.MessageHandler;
import cn.edu.garmero.wordsnet_d.chat.model.NotificationProvider;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 聊天初始化及状态管理的基类（单例，子类在构造时成为实例）
 */
public abstract class ChatManager {

    private static final String TAG = "ChatManager";

    /**
     * Set by the ChatManager constructor, so the most recently constructed subclass wins. Until
     * one exists it is null, which ChatCacheManager checks for.
     */
    private static ChatManager instance;

    public Context context;
    public ChatModel model;

    private MessageHandler messageHandler;
    /**
     * The inner ContactManager reads contactListeners from this enclosing object.
     */
    private final ContactManager contactManager = new ContactManager();
    /** 联系人同步的监听 */
    private final List<EMValueCallBack<List<String>>> contactListeners =
            new ArrayList<EMValueCallBack<List<String>>>();

    /**
     * Once true, later init calls return at once and ignore the context they are given.
     */
    private boolean inited = false;
    private boolean loggedIn = false;
    private boolean contactsLoaded = false;
    private boolean blackListLoaded = false;
    private boolean groupsLoaded = false;
    private String sessionId;

    protected ChatManager() {
        // Registers the instance before any subclass field is set, so getInstance can return an
        // object that is not yet fully initialized.
        instance = this;
    }

    public static ChatManager getInstance() {
        return instance;
    }

    /**
     * 初始化聊天：配置、调试模式、选项、消息提醒和广播接收者。只执行一次。
     */
    public synchronized boolean init(Context context) {
        if (inited) {
            return true;
        }
        this.context = context;
        // The model must exist before initDebug, because initDebug reads model.isDebugMode.
        model = createChatModel();
        EMChat.getInstance().init(context);
        initDebug();
        initChatOptions();
        messageHandler = createMessageHandler();
        // The handler's init must run before the provider is set and before messages arrive,
        // because it sets the context and the notification manager.
        messageHandler.init(context);
        messageHandler.setNotificationProvider(createNotificationProvider());
        registerReceivers();
        inited = true;
        return true;
    }

    public Context getContext() {
        return context;
    }

    public abstract ChatModel getModel();

    protected abstract ChatModel createChatModel();

    protected abstract MessageHandler createMessageHandler();

    protected abstract NotificationProvider createNotificationProvider();

    protected void initDebug() {
        EMChat.getInstance().setDebugMode(model.isDebugMode());
    }

    /** 设置聊天选项，子类在此补充 */
    protected void initChatOptions() {
        EMLog.d(TAG, "init chat options");
    }

    /** 注册广播接收者，子类在此补充 */
    protected void registerReceivers() {
        EMLog.d(TAG, "register receivers");
    }

    /** 退出登录后清理子类的状态 */
    protected void onReset() {
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }

    /**
     * Requires init to have run, because model is only assigned there.
     */
    public String getUsername() {
        return model.getUsername();
    }

    public void setUsername(String username) {
        model.setUsername(username);
    }

    public void setPassword(String password) {
        model.setPassword(password);
    }

    /** 当前登录的会话标识，未登录时为null */
    public synchronized String getSessionId() {
        return sessionId;
    }

    /**
     * 登录聊天服务，成功后保存账号
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        EMChatManager.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The account is saved before the caller is told about success, so the caller's
                // next ChatCacheManager.getDatabase opens the new user's file.
                setUsername(username);
                setPassword(password);
                synchronized (ChatManager.this) {
                    // Each successful login gets a new random id, so two sessions of the same user
                    // can be told apart. reset sets it back to null.
                    sessionId = UUID.randomUUID().toString();
                }
                // Unlike in logout, callback is not null-checked here and must be supplied.
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }

    /**
     * 退出登录，清除同步状态
     */
    public void logout(final EMCallBack callback) {
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // State is cleared only when logout succeeds; after onError the flags, listeners
                // and notifications stay as they were.
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /**
     * Takes the ChatManager lock first and then the list lock. Neither addMessageListener nor
     * refreshContacts takes them in the opposite order.
     */
    private synchronized void reset() {
        loggedIn = false;
        contactsLoaded = false;
        blackListLoaded = false;
        groupsLoaded = false;
        sessionId = null;
        synchronized (contactListeners) {
            contactListeners.clear();
        }
        // Clears the notification counters and removes the posted chat notification.
        messageHandler.reset();
        onReset();
    }

    /**
     * login never sets this flag; only callers set it, and reset clears it.
     */
    public synchronized void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public synchronized void setContactsLoaded(boolean contactsLoaded) {
        this.contactsLoaded = contactsLoaded;
    }

    public synchronized boolean isContactsLoaded() {
        return contactsLoaded;
    }

    public synchronized void setBlackListLoaded(boolean blackListLoaded) {
        this.blackListLoaded = blackListLoaded;
    }

    public synchronized boolean isBlackListLoaded() {
        return blackListLoaded;
    }

    /**
     * No public setter exists; only the EMCallBack form of addInvitationListener sets this to
     * true, and reset sets it back to false.
     */
    public synchronized boolean isGroupsLoaded() {
        return groupsLoaded;
    }

    /**
     * 同步群组（小班）状态：已连上聊天服务时成功
     */
    public void addInvitationListener(EMCallBack callback) {
        // Succeeds only while the SDK reports a current user; otherwise the flag stays unchanged
        // and code 201 is reported. In both cases the callback runs synchronously on the calling
        // thread.
        if (EMChatManager.getInstance().getCurrentUser() != null) {
            synchronized (this) {
                groupsLoaded = true;
            }
            callback.onSuccess();
        } else {
            callback.onError(201, "not logged in");
        }
    }

    /**
     * 从聊天服务获取黑名单，交给callback
     */
    public void addInvitationListener(EMValueCallBack<List<String>> callback) {
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            callback.onError(201, "not logged in");
            return;
        }
        // Hands over the SDK's blacklist usernames synchronously; the blackListLoaded flag is not
        // changed here.
        callback.onSuccess(EMContactManager.getInstance().getBlackListUsernames());
    }

    /**
     * 注册联系人同步的监听，并立即同步一次联系人
     */
    public void addMessageListener(EMValueCallBack<List<String>> listener) {
        synchronized (contactListeners) {
            // contains uses equals, so adding the same listener twice registers it only once. It
            // still triggers another fetch on each call.
            if (!contactListeners.contains(listener)) {
                contactListeners.add(listener);
            }
        }
        contactManager.fetchContacts(listener);
    }

    /**
     * 聊天数据已就绪，开始接收消息（包括离线消息）
     */
    public void loadChatData() {
        // Tells the SDK the app is ready, after which it starts delivering messages, including
        // offline ones.
        EMChat.getInstance().setAppInited();
    }

    /**
     * 联系人同步
     */
    public class ContactManager {

        /**
         * 从聊天服务重新获取联系人，交给每个联系人同步监听和callback（可为null）
         */
        public void refreshContacts(EMValueCallBack<List<String>> callback) {
            List<EMValueCallBack<List<String>>> targets;
            synchronized (contactListeners) {
                // Copies the list under the lock so that fetching, which calls the SDK, runs
                // without holding it. Listeners added meanwhile are not notified this round.
                targets = new ArrayList<EMValueCallBack<List<String>>>(contactListeners);
            }
            // Skips a callback that is already registered, so it is not called twice in one
            // refresh.
            if (callback != null && !targets.contains(callback)) {
                targets.add(callback);
            }
            for (EMValueCallBack<List<String>> target : targets) {
                fetchContacts(target);
            }
        }

        /**
         * Runs synchronously on the calling thread. Each call asks the SDK again, so the listeners
         * of one refresh may get separate results.
         */
        void fetchContacts(EMValueCallBack<List<String>> callback) {
            List<String> usernames;
            try {
                usernames = EMContactManager.getInstance().getContactUserNames();
            } catch (EaseMobException e) {
                // On failure only onError runs, with the SDK's code and message; onSuccess is
                // skipped for this callback.
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            }
            callback.onSuccess(usernames);
        }
    }
}
