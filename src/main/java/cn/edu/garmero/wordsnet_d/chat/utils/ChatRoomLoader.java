/*
 * Makes sure the chat service is logged in under the account built from the stored student id,
 * then reports the outcome as an empty handler message. If that account is already current, load()
 * finishes at once. Otherwise it passes this object as the login callback, so onSuccess or onError
 * arrives later. onProgress is ignored.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import android.app.Activity;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;

/**
 * 以当前学生的聊天账号（"11"+学号）登录聊天服务，以便进入小班聊天室。
 * handler不为null时，成功发送what 1，失败发送what 0。
 */
public class ChatRoomLoader implements EMCallBack {

    private final Activity activity;
    private final Handler handler;

    public ChatRoomLoader(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void load() {
        String username = "11" + AppPreferences.getStudentId(activity);
        // 已经以该账号登录
        if (username.equals(EMChatManager.getInstance().getCurrentUser())) {
            // This path runs synchronously on the caller's thread, so the handler message is
            // queued before load() returns.
            onSuccess();
            return;
        }
        // 密码是该学生的登录凭据，换设备、换账号后再登录也是同一个
        ChatManager.getInstance().login(username, AppPreferences.getToken(activity), this);
    }

    @Override
    public void onSuccess() {
        EMLog.d("ChatRoomLoader", "chat login success");
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onError(int code, String message) {
        EMLog.d("ChatRoomLoader", "chat login failed: " + code + " " + message);
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
