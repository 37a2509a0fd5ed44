/*
 * Abstract settings source for the chat layer: the account, the debug flag, the package used for
 * the default notification intent, the notification switches and the ignored user and group lists.
 * ChatManager creates one through createChatModel. MessageHandler reads the notify, sound and
 * vibrate switches from it for every alert.
 */
package cn.edu.garmero.wordsnet_d.chat.model;

import java.util.List;

/**
 * 聊天配置：登录账号、消息提醒设置等
 */
public abstract class ChatModel {

    /**
     * Read once, by ChatManager.initDebug during init.
     */
    public abstract boolean isDebugMode();

    /**
     * Whether the account and the notification settings outlive the process.
     */
    public abstract boolean isPersistent();

    /**
     * MessageHandler uses it to find the launch intent when the notification provider gives none.
     */
    public abstract String getAppPackage();

    public abstract void setUsername(String username);

    /**
     * ChatCacheManager derives the database file name from this value, so changing it changes
     * which local database opens next.
     */
    public abstract String getUsername();

    public abstract void setPassword(String password);

    /** 新消息提醒总开关 */
    public abstract boolean isNotifyEnabled();

    /**
     * Turning this off stops MessageHandler from counting, posting, sounding and vibrating for new
     * messages.
     */
    public abstract void setNotifyEnabled(boolean enabled);

    public abstract boolean isSoundEnabled();

    public abstract void setSoundEnabled(boolean enabled);

    public abstract boolean isVibrateEnabled();

    public abstract void setVibrateEnabled(boolean enabled);

    public abstract boolean isAllowChatroomOwnerLeave();

    /** Users whose single-chat messages bring no notification. */
    public abstract List<String> getIgnoredUsers();

    /** Groups whose messages bring no notification. */
    public abstract List<String> getIgnoredGroups();
}
