/*
 * Turns the chat service's contact usernames into ChatContact objects keyed by username and adds a
 * fixed group-chat entry. It publishes the map to the application and saves it through ChatHelper.
 * It then sets the contacts-loaded flag in ChatManager and starts chat-data loading; an error only
 * clears the flag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.chat.db.ChatHelper;
import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;
import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;

import com.easemob.EMValueCallBack;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ContactsLoadCallback implements EMValueCallBack<List<String>> {
    @Override
    public void onSuccess(List<String> value) {
        onContactsLoaded(value);
    }
    public void onContactsLoaded(List<String> usernames) {
        Context context = ChatManager.getInstance().getContext();
        System.out.println("----------------" + usernames.toString());
        EMLog.d("roster", "contacts size: " + usernames.size());
        // Keying by username collapses duplicate names in the input into one contact, and the
        // later one wins.
        Map<String, ChatContact> userlist = new HashMap<String, ChatContact>();
        for (String username : usernames) {
            ChatContact user = new ChatContact();
            user.setUsername(username);
            // MainActivity.setContactSortKey receives the username and fills in the sort key of
            // the contact passed with it.
            MainActivity.setContactSortKey(username, user);
            userlist.put(username, user);
        }
        // 添加user"群聊"
        ChatContact group_ = new ChatContact();
        // The group entry uses the fixed key item_groups, so it would replace a real contact with
        // that username.
        group_.setUsername("item_groups");
        group_.setNick("群聊");
        group_.setSortKey("");
        userlist.put("item_groups", group_);

        ZMApplication.getInstance().setContacts(userlist);

        // 保存联系人
        ChatHelper helper = new ChatHelper(context);
        // The map's values are copied into a list because saveContacts is given a List. The loop
        // that follows only logs each username before the save.
        List<ChatContact> list=new ArrayList<ChatContact>(userlist.values());
        for(ChatContact chatContact:list)
            Log.i("user","user   "+chatContact.getUsername());
        helper.saveContacts(list);

        // 设置完成标志
        ChatManager.getInstance().setContactsLoaded(true);
        if (ChatManager.getInstance().isContactsLoaded())
            ChatManager.getInstance().loadChatData();
    }

    @Override
    public void onError(int code, String message) {
        ChatManager.getInstance().setContactsLoaded(false);
    }
}
