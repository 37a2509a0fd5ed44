/*
 * Keeps one SQLite database per chat user, with a contacts table and a contact-requests table, and
 * hands out one cached open connection to it. getDatabase builds the file name from the username
 * that ChatManager holds. When that name differs from the cached helper's name, it closes the old
 * helper through clear and opens a new one. Because ContactDao, ChatHelper and ContactHelper all
 * go through this singleton, they share that connection. After clear, the next call opens the
 * database of whoever is then logged in.
 */
package cn.edu.garmero.wordsnet_d.chat.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;

/**
 * 当前聊天用户的本地数据库（联系人、好友请求），按用户分库并缓存打开的连接
 */
public class ChatCacheManager {

    public static final String TABLE_CONTACTS = "contacts";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_NICK = "nick";

    public static final String TABLE_REQUESTS = "requests";
    public static final String COLUMN_ID = "id";
    /**
     * Names the sender column of the requests table; it has the same text as COLUMN_USERNAME but
     * belongs to a different table.
     */
    public static final String COLUMN_FROM = "username";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_REASON = "reason";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_GROUP_ID = "group_id";

    private static final int DATABASE_VERSION = 1;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ChatCacheManager instance;

    /**
     * Null until the first getDatabase call and again after clear; its database name tells which
     * user's file is open.
     */
    private ChatDbOpenHelper helper;

    private ChatCacheManager() {
    }

    public static synchronized ChatCacheManager getInstance() {
        if (instance == null) {
            instance = new ChatCacheManager();
        }
        return instance;
    }

    /** The open database of the current chat user. */
    public synchronized SQLiteDatabase getDatabase(Context context) {
        String name = databaseName();
        // A username change triggers a reopen. For example, if "alice_chat.db" is open and the
        // model now says "bob", the name becomes "bob_chat.db", so the Alice helper is closed and
        // a Bob helper is created.
        if (helper == null || !helper.getDatabaseName().equals(name)) {
            clear();
            // The application context is kept because the cached helper outlives whatever
            // component called first.
            helper = new ChatDbOpenHelper(context.getApplicationContext(), name);
        }
        // The first open of a new file runs onCreate, which creates both tables.
        return helper.getWritableDatabase();
    }

    private static String databaseName() {
        // The ChatManager instance is null until a subclass is constructed, and the username is
        // null before any login. In both cases the file is plain "chat.db"; otherwise it is
        // "<username>_chat.db".
        String username = ChatManager.getInstance() == null ? null : ChatManager.getInstance().getUsername();
        return (username == null ? "" : username + "_") + "chat.db";
    }

    /** 关闭并丢弃缓存的数据库，下次使用时按当前用户重新打开 */
    public synchronized void clear() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private static class ChatDbOpenHelper extends SQLiteOpenHelper {

        ChatDbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // username is the primary key, so a second row for the same user replaces the first
            // when written with replace.
            db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
                    + COLUMN_NICK + " TEXT)");
            // id is assigned by SQLite on insert and becomes ContactRequest.id through
            // ContactHelper.saveRequest.
            db.execSQL("CREATE TABLE " + TABLE_REQUESTS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_FROM + " TEXT, " + COLUMN_TIME + " INTEGER, " + COLUMN_REASON + " TEXT, "
                    + COLUMN_TYPE + " TEXT, " + COLUMN_GROUP_ID + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
