/*
 * Receives the chat service's blacklist, saves it through the contact manager and records in
 * ChatManager whether loading succeeded. ChatLoginCallback and MainConnectionListener read that
 * flag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;

import java.util.List;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;

final class BlackListLoadCallback implements EMValueCallBack<List<String>> {
    @Override
    public void onSuccess(List<String> value) {
        onBlackListLoaded(value);
    }
    public void onBlackListLoaded(List<String> blackList) {
        EMContactManager.getInstance().saveBlackList(blackList);
        ChatManager.getInstance().setBlackListLoaded(true);
    }
    @Override
    public void onError(int code, String message) {
        // A failure clears the flag, so the next connect registers the message listener instead of
        // syncing chat data.
        ChatManager.getInstance().setBlackListLoaded(false);
    }
}
