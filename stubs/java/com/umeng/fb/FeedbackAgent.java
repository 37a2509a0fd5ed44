// Replacement for the Umeng feedback SDK (feedback kept on the device): the feedback entry point.
// It keeps the default conversation and the user's contact details in the app's preferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {

    private static final String PREF_NAME = "feedback";
    private static final String KEY_CONVERSATION = "default_conversation";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_INFO_UPDATED = "user_info_updated";

    private final SharedPreferences store;

    public FeedbackAgent(Context context) {
        store = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        return new Conversation(store, KEY_CONVERSATION);
    }

    /** Null until contact details are set. */
    public UserInfo getUserInfo() {
        String saved = store.getString(KEY_USER_INFO, null);
        if (saved == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        try {
            JSONObject json = new JSONObject(saved);
            if (json.has("contact")) {
                JSONObject contactJson = json.getJSONObject("contact");
                Map<String, String> contact = new HashMap<String, String>();
                Iterator<String> keys = contactJson.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    contact.put(name, contactJson.getString(name));
                }
                userInfo.setContact(contact);
            }
        } catch (JSONException e) {
            return null;
        }
        return userInfo;
    }

    /** Keeps the contact details; they are reported at the next updateUserInfo. */
    public void setUserInfo(UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            if (userInfo.getContact() != null) {
                json.put("contact", new JSONObject(userInfo.getContact()));
            }
        } catch (JSONException e) {
            return;
        }
        store.edit().putString(KEY_USER_INFO, json.toString()).putBoolean(KEY_USER_INFO_UPDATED, false).commit();
    }

    /** Reports the contact details; true once they are reported. */
    public boolean updateUserInfo() {
        if (!store.contains(KEY_USER_INFO)) {
            return false;
        }
        // Only sets a flag; the Umeng feedback SDK sends the details to its server.
        store.edit().putBoolean(KEY_USER_INFO_UPDATED, true).commit();
        return true;
    }
}
