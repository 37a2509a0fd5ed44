/*
 * Holds one chat contact. Only username and nick are stored locally; the sort key and unread count
 * exist only in memory.
 */
package cn.edu.garmero.wordsnet_d.chat.domain;

/**
 * 聊天联系人
 */
public class ChatContact {

    private String username;
    private String nick;
    /** 按昵称拼音首字母排序用，"#"表示非字母 */
    private String sortKey;
    /**
     * Not written by ChatHelper or read by ContactDao, so it is zero for every contact loaded from
     * the database.
     */
    private int unreadCount;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String toString() {
        // Falls back to the username when no nick is set, so a contact loaded without a nick still
        // shows its username.
        return nick == null ? username : nick;
    }
}
