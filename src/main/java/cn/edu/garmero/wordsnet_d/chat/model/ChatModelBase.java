/*
 * Stores chat settings either in a private SharedPreferences file or in an in-memory map, decided
 * by the subclass's isPersistent. Every getter and setter goes through the private get and put
 * helpers, which check isPersistent on each call. Booleans default to true when unset, and the
 * ignored lists are parsed from comma-separated strings.
 */
package cn.edu.garmero.wordsnet_d.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的聊天配置，保存在SharedPreferences中（isPersistent为false时只保存在内存中）
 */
public abstract class ChatModelBase extends ChatModel {

    /**
     * Name of the SharedPreferences file shared by every instance; the keys below are its entries.
     */
    private static final String PREF_NAME = "chat_model";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "pwd";
    private static final String KEY_NOTIFY = "notify_enabled";
    private static final String KEY_SOUND = "sound_enabled";
    private static final String KEY_VIBRATE = "vibrate_enabled";
    private static final String KEY_OWNER_LEAVE = "chatroom_owner_leave";
    private static final String KEY_IGNORED_USERS = "ignored_users";
    private static final String KEY_IGNORED_GROUPS = "ignored_groups";

    protected Context context;
    /**
     * Used only when isPersistent is false. Values live as long as this object, and each instance
     * has its own map.
     */
    private final Map<String, Object> memory = new HashMap<String, Object>();

    public ChatModelBase(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * isPersistent is asked on every access, so a value written while it returned one answer is
     * not visible once it returns the other.
     */
    private String getString(String key) {
        if (isPersistent()) {
            return preferences().getString(key, null);
        }
        // Only putString writes string keys, so this cast holds for the string keys.
        return (String) memory.get(key);
    }

    private void putString(String key, String value) {
        if (isPersistent()) {
            // commit writes to disk before returning, so the calling thread waits for the write.
            preferences().edit().putString(key, value).commit();
        } else {
            memory.put(key, value);
        }
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        if (isPersistent()) {
            return preferences().getBoolean(key, defaultValue);
        }
        Object value = memory.get(key);
        // An unset key gives the caller's default. For example, isNotifyEnabled is true until
        // setNotifyEnabled(false) has been called.
        return value == null ? defaultValue : (Boolean) value;
    }

    private void putBoolean(String key, boolean value) {
        if (isPersistent()) {
            preferences().edit().putBoolean(key, value).commit();
        } else {
            memory.put(key, value);
        }
    }

    /**
     * Returns a new list each time, so changing the result never changes the stored value.
     */
    private List<String> getList(String key) {
        List<String> list = new ArrayList<String>();
        String value = getString(key);
        // A missing or empty value gives an empty list rather than null.
        if (value != null && value.length() > 0) {
            // String.split keeps empty items in the middle but drops trailing ones. For example,
            // "a,,b" gives a, empty, b, while "a,b," gives a, b.
            for (String item : value.split(",")) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void setUsername(String username) {
        putString(KEY_USERNAME, username);
    }

    @Override
    public String getUsername() {
        return getString(KEY_USERNAME);
    }

    @Override
    public void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    @Override
    public boolean isNotifyEnabled() {
        return getBoolean(KEY_NOTIFY, true);
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        putBoolean(KEY_NOTIFY, enabled);
    }

    @Override
    public boolean isSoundEnabled() {
        return getBoolean(KEY_SOUND, true);
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        putBoolean(KEY_SOUND, enabled);
    }

    @Override
    public boolean isVibrateEnabled() {
        return getBoolean(KEY_VIBRATE, true);
    }

    @Override
    public void setVibrateEnabled(boolean enabled) {
        putBoolean(KEY_VIBRATE, enabled);
    }

    @Override
    public boolean isAllowChatroomOwnerLeave() {
        // Defaults to true; nothing in this class writes this key.
        return getBoolean(KEY_OWNER_LEAVE, true);
    }

    @Override
    public List<String> getIgnoredUsers() {
        // Nothing in this class writes this key, so in memory mode the list stays empty.
        return getList(KEY_IGNORED_USERS);
    }

    @Override
    public List<String> getIgnoredGroups() {
        return getList(KEY_IGNORED_GROUPS);
    }
}
