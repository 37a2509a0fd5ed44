/*
 * Reads every stored contact of the current chat user into a map keyed by username, through the
 * shared connection from ChatCacheManager.
 */
package cn.edu.garmero.wordsnet_d.chat.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取本地保存的联系人
 */
public class ContactDao {

    private final Context context;

    public ContactDao(Context context) {
        this.context = context;
    }

    /**
     * Returns a new map on each call; an empty table gives an empty map, never null.
     */
    public Map<String, ChatContact> getContacts() {
        Map<String, ChatContact> contacts = new HashMap<String, ChatContact>();
        SQLiteDatabase db = ChatCacheManager.getInstance().getDatabase(context);
        // A query with no selection and no order returns every row in whatever order SQLite
        // yields; the map discards that order anyway.
        Cursor cursor = db.query(ChatCacheManager.TABLE_CONTACTS, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ChatContact contact = new ChatContact();
                contact.setUsername(cursor.getString(cursor.getColumnIndex(ChatCacheManager.COLUMN_USERNAME)));
                contact.setNick(cursor.getString(cursor.getColumnIndex(ChatCacheManager.COLUMN_NICK)));
                contacts.put(contact.getUsername(), contact);
            }
        } finally {
            // The cursor is closed in finally so it is released even if reading a row throws.
            cursor.close();
        }
        return contacts;
    }
}
