/*
 * Keeps the app's contact map and the chat and request stores in step with contact events from the
 * chat SDK, and turns invitations and acceptances into friend requests on the main activity. Added
 * contacts are built through the main activity. A deletion removes the user from the map and both
 * helpers, then posts a task to the UI thread. An invitation replaces earlier requests from the
 * same user, while an acceptance is recorded only when no request from that user exists.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.util.Log;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;
import cn.edu.garmero.wordsnet_d.chat.domain.ContactRequest;
import cn.edu.garmero.wordsnet_d.chat.domain.RequestType;

import com.easemob.chat.EMContactListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信联系人变化的监听
 */
public class MainContactListener implements EMContactListener {

    final MainActivity mainActivity;

    public MainContactListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onContactAdded(List<String> usernameList) {
        Map<String, ChatContact> contactMap = ZMApplication.getInstance().getContacts();
        // New entries are collected apart and merged after the loop, so the containsKey check sees
        // only contacts known before this batch.
        Map<String, ChatContact> toCache = new HashMap<>();
        for (String username : usernameList) {
            ChatContact parent = mainActivity.buildContact(username);
            // 保存好友及其好友实体
            if (!contactMap.containsKey(username)) {
                mainActivity.chatHelper.saveContact(parent);
            }
            toCache.put(username, parent);
        }
        contactMap.putAll(toCache);
    }

    @Override
    public void onContactDeleted(List<String> usernameList) {
        Map<String, ChatContact> contactMap = ZMApplication.getInstance().getContacts();
        for (String username : usernameList) {
            contactMap.remove(username);
            mainActivity.chatHelper.deleteContact(username);
            mainActivity.contactHelper.deleteRequest(username);
        }
        // The task runs on the UI thread after the removals above have completed.
        mainActivity.runOnUiThread(new ContactDeletedTask(this));
    }

    @Override
    public void onContactInvited(String username, String reason) {
        for (ContactRequest contactRequest : mainActivity.contactHelper.getRequestList()) {
            // Requests that carry a group id are kept; earlier ones from this user without a group
            // id are deleted by username, so the new invitation replaces them.
            if (contactRequest.getGroupId() == null && contactRequest.getFrom().equals(username)) {
                mainActivity.contactHelper.deleteRequest(username);
            }
        }
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setFrom(username);
        contactRequest.setTime(System.currentTimeMillis());
        contactRequest.setReason(reason);
        Log.d("xxxxx", username + "请求加你为好友,reason: " + reason);
        contactRequest.setType(RequestType.BEINVITEED);
        mainActivity.addFriendRequest(contactRequest);
    }

    @Override
    public void onContactAgreed(String username) {
        for (ContactRequest contactRequest : mainActivity.contactHelper.getRequestList()) {
            // Any existing request from this user, of any type or group, suppresses the agreed
            // notice.
            if (contactRequest.getFrom().equals(username)) {
                return;
            }
        }
        ContactRequest contactRequest = new ContactRequest();
        contactRequest.setFrom(username);
        contactRequest.setTime(System.currentTimeMillis());
        Log.d("xxxx", username + "同意了你的好友请求");
        contactRequest.setType(RequestType.BEAGREED);
        mainActivity.addFriendRequest(contactRequest);
    }

    @Override
    public void onContactRefused(String username) {
        // A refusal is only logged, with the username as the log tag; no request is stored.
        Log.d(username, username + "拒绝了你的好友请求");
    }
}
