// Replacement for the Umeng feedback SDK (feedback kept on the device): the feedback conversation.
// Its replies are kept in the app's preferences; a sync marks the user's unsent replies as sent and
// reports them. Developer replies come only from a feedback server; none is made up here.
package com.umeng.fb.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {

    private final SharedPreferences store;
    private final String key;
    private final List<Reply> replies = new ArrayList<Reply>();

    public Conversation(SharedPreferences store, String key) {
        this.store = store;
        this.key = key;
        String saved = store.getString(key, null);
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    replies.add(Reply.fromJson(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                replies.clear();
            }
        }
    }

    /** The replies, oldest first; the list itself, so changes to it are kept at the next save. */
    public List<Reply> getReplyList() {
        return replies;
    }

    /** Adds the user's reply, not sent until the next sync. */
    public void addUserReply(String content) {
        Reply reply = new Reply(content, UUID.randomUUID().toString(), Reply.TYPE_USER_REPLY,
                System.currentTimeMillis());
        reply.status = Reply.STATUS_NOT_SENT;
        synchronized (replies) {
            replies.add(reply);
        }
        save();
    }

    /**
     * Marks the user's unsent replies as sent, saves the conversation and reports on the main
     * thread: the replies sent now, then the new developer replies (none).
     */
    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>();
        synchronized (replies) {
            for (Reply reply : replies) {
                if (!Reply.TYPE_DEV_REPLY.equals(reply.type) && !Reply.STATUS_SENT.equals(reply.status)) {
                    // Marked sent with no upload; the Umeng feedback SDK posts each reply to its
                    // server first.
                    reply.status = Reply.STATUS_SENT;
                    sent.add(reply);
                }
            }
        }
        save();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            synchronized (replies) {
                for (Reply reply : replies) {
                    array.put(reply.toJson());
                }
            }
        } catch (JSONException e) {
            return;
        }
        store.edit().putString(key, array.toString()).commit();
    }
}
