/*
 * Stores, deletes and lists friend or group requests in the current chat user's requests table.
 * saveRequest inserts one row and writes the generated id back into the request object.
 * getRequestList rebuilds request objects from all rows, oldest first.
 */
package cn.edu.garmero.wordsnet_d.chat.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.chat.data.ChatCacheManager;
import cn.edu.garmero.wordsnet_d.chat.domain.ContactRequest;
import cn.edu.garmero.wordsnet_d.chat.domain.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的好友请求
 */
public class ContactHelper {

    private final Context context;

    public ContactHelper(Context context) {
        this.context = context;
    }

    public void saveRequest(ContactRequest request) {
        ContentValues values = new ContentValues();
        values.put(ChatCacheManager.COLUMN_FROM, request.getFrom());
        values.put(ChatCacheManager.COLUMN_TIME, request.getTime());
        values.put(ChatCacheManager.COLUMN_REASON, request.getReason());
        // A null type is stored as NULL rather than the text "null", so getRequestList can read it
        // back as null.
        values.put(ChatCacheManager.COLUMN_TYPE, request.getType() == null ? null : request.getType().name());
        values.put(ChatCacheManager.COLUMN_GROUP_ID, request.getGroupId());
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted; in that case the
        // request's id becomes -1.
        long id = ChatCacheManager.getInstance().getDatabase(context)
                .insert(ChatCacheManager.TABLE_REQUESTS, null, values);
        // Leaving this out would leave the caller's request with id 0, unlinked from its row.
        request.setId((int) id);
    }

    /** 删除某用户的全部请求 */
    public void deleteRequest(String from) {
        // Removes every row whose sender matches, whatever its type or group id. An unknown sender
        // deletes nothing.
        ChatCacheManager.getInstance().getDatabase(context).delete(ChatCacheManager.TABLE_REQUESTS,
                ChatCacheManager.COLUMN_FROM + " = ?", new String[]{from});
    }

    /** 全部请求，按时间先后 */
    public List<ContactRequest> getRequestList() {
        List<ContactRequest> requests = new ArrayList<ContactRequest>();
        // With ORDER BY time ASC, earlier requests come first; requests with equal times have no
        // defined relative order.
        Cursor cursor = ChatCacheManager.getInstance().getDatabase(context).query(ChatCacheManager.TABLE_REQUESTS,
                null, null, null, null, null, ChatCacheManager.COLUMN_TIME + " ASC");
        try {
            while (cursor.moveToNext()) {
                ContactRequest request = new ContactRequest();
                request.setId(cursor.getInt(cursor.getColumnIndex(ChatCacheManager.COLUMN_ID)));
                request.setFrom(cursor.getString(cursor.getColumnIndex(ChatCacheManager.COLUMN_FROM)));
                request.setTime(cursor.getLong(cursor.getColumnIndex(ChatCacheManager.COLUMN_TIME)));
                request.setReason(cursor.getString(cursor.getColumnIndex(ChatCacheManager.COLUMN_REASON)));
                String type = cursor.getString(cursor.getColumnIndex(ChatCacheManager.COLUMN_TYPE));
                // NULL stays null. Any other text must be exactly a RequestType constant name, or
                // valueOf throws IllegalArgumentException.
                request.setType(type == null ? null : RequestType.valueOf(type));
                request.setGroupId(cursor.getString(cursor.getColumnIndex(ChatCacheManager.COLUMN_GROUP_ID)));
                requests.add(request);
            }
        } finally {
            // The cursor is closed in finally so it is released even when a row fails to convert.
            cursor.close();
        }
        return requests;
    }
}
