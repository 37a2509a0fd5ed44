// Replacement for the Umeng feedback SDK (feedback kept on the device): one reply of the feedback
// conversation, the user's or the developer's.
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Reply {

    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public String content;
    public String reply_id;
    public String type;
    public String status;
    public long created_at;

    public Reply(String content, String replyId, String type, long createdAt) {
        this.content = content;
        this.reply_id = replyId;
        this.type = type;
        this.created_at = createdAt;
        this.status = STATUS_SENT;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("reply_id", reply_id);
        json.put("type", type);
        json.put("status", status);
        json.put("created_at", created_at);
        return json;
    }

    static Reply fromJson(JSONObject json) {
        Reply reply = new Reply(json.optString("content"), json.optString("reply_id"),
                json.optString("type"), json.optLong("created_at"));
        reply.status = json.optString("status", STATUS_SENT);
        return reply;
    }
}
