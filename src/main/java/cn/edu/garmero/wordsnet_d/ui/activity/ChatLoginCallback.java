/*
 * Records the chat login outcome in ChatManager. On success it starts loading chat data only when
 * the blacklist is already loaded; otherwise it does not start it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.easemob.EMCallBack;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;

final class ChatLoginCallback implements EMCallBack {
    @Override
    public void onSuccess() {
        ChatManager.getInstance().setLoggedIn(true);
        if (ChatManager.getInstance().isBlackListLoaded()) {
            ChatManager.getInstance().loadChatData();
        }
    }

    @Override
    public void onError(int code, String message) {
        ChatManager.getInstance().setLoggedIn(false);

    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
