/*
 * Writes the current chat user's contacts to the local database: full-list replacement, single
 * insert-or-overwrite, and delete by username. It uses the same cached connection that ContactDao
 * reads from.
 */
package cn.edu.garmero.wordsnet_d.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.edu.garmero.wordsnet_d.chat.data.ChatCacheManager;
import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;

import java.util.List;

/**
 * 保存、删除本地联系人
 */
public class ChatHelper {

    private final Context context;

    public ChatHelper(Context context) {
        this.context = context;
    }

    /** 用给定的联系人替换本地保存的全部联系人 */
    public void saveContacts(List<ChatContact> contacts) {
        // The delete and all the inserts run in one transaction. If any step throws,
        // endTransaction runs without setTransactionSuccessful, so everything rolls back and the
        // old list stays.
        SQLiteDatabase db = ChatCacheManager.getInstance().getDatabase(context);
        db.beginTransaction();
        try {
            db.delete(ChatCacheManager.TABLE_CONTACTS, null, null);
            for (ChatContact contact : contacts) {
                // Because username is the primary key, a username that appears twice in the list
                // keeps only the later entry's nick. An empty list leaves the table empty.
                db.replace(ChatCacheManager.TABLE_CONTACTS, null, values(contact));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the contact, or overwrites the row that has the same username.
     */
    public void saveContact(ChatContact contact) {
        ChatCacheManager.getInstance().getDatabase(context)
                .replace(ChatCacheManager.TABLE_CONTACTS, null, values(contact));
    }

    public void deleteContact(String username) {
        ChatCacheManager.getInstance().getDatabase(context).delete(ChatCacheManager.TABLE_CONTACTS,
                ChatCacheManager.COLUMN_USERNAME + " = ?", new String[]{username});
    }

    /**
     * Only username and nick are stored; sortKey and unreadCount never reach the database.
     */
    private static ContentValues values(ChatContact contact) {
        ContentValues values = new ContentValues();
        values.put(ChatCacheManager.COLUMN_USERNAME, contact.getUsername());
        values.put(ChatCacheManager.COLUMN_NICK, contact.getNick());
        return values;
    }
}
