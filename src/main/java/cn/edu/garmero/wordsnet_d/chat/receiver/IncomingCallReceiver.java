/*
 * Reacts to a call-invitation broadcast by logging the caller and the call type, then showing a
 * short toast that calls cannot be taken here; the call is neither answered nor rejected.
 */
package cn.edu.garmero.wordsnet_d.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;

/**
 * 语音/视频通话邀请的广播接收者。应用没有通话界面，只提示用户来电。
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 未登录聊天时不处理
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            return;
        }
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        EMLog.d("IncomingCallReceiver", "incoming " + type + " call from " + from);
        // Any type other than exactly "video" is shown as a voice call, and so is a missing extra,
        // which comes back null.
        String kind = "video".equals(type) ? "视频" : "语音";
        Toast.makeText(context, from + "邀请你" + kind + "通话，当前版本不支持通话", Toast.LENGTH_SHORT).show();
    }
}
