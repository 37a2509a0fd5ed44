/*
 * Callback for joining a chat room. On success it posts JoinRoomSuccessTask to set up the
 * conversation on the UI thread. On error it logs the code, posts JoinRoomFailTask to close the
 * dialog and finishes the activity.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class JoinRoomCallback implements EMValueCallBack {
    final ChatActivity activity;
    final ProgressDialog dialog;

    JoinRoomCallback(ChatActivity chatActivity, ProgressDialog progressDialog) {
        this.activity = chatActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void onSuccess(Object value) {
        // The success value is cast to EMChatRoom, so any other type would throw here.
        onRoomJoined((EMChatRoom) value);
    }

    public void onRoomJoined(EMChatRoom emChatRoom) {
        // 加入聊天室成功后显示聊天室名字
        activity.runOnUiThread(new JoinRoomSuccessTask(this));
    }

    @Override
    public void onError(int error, String errorMsg) {
        EMLog.d("ChatActivity", "join room failure : " + error);
        activity.runOnUiThread(new JoinRoomFailTask(this));
        activity.finish();
    }
}
