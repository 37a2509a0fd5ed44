/*
 * Callback for sending a command message that only writes the outcome to the log under the tag
 * CmdMessageSender; failures are not retried or shown to the user, and progress is ignored.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * 透传指令发送结果，只记录日志
 */
class SendMessageCallback implements EMCallBack {

    @Override
    public void onSuccess() {
        EMLog.d("CmdMessageSender", "cmd message sent");
    }

    @Override
    public void onError(int code, String message) {
        EMLog.e("CmdMessageSender", "cmd message failed: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
