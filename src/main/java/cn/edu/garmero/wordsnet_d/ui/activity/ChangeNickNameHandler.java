/*
 * Main-thread handler that drives the nickname change by message code. Code 0 shows a progress
 * dialog, and code 1 caches the nickname and finishes with a result. Codes 2, 6 and 7 show
 * network, busy-server and name-taken toasts.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * 修改昵称主线程Handler
 *
 */
class ChangeNickNameHandler extends Handler {

    final ChangeNickNameActivity activity;
    /**
     * Held by this handler rather than by the activity. Message 0 sets it and any non-zero message
     * clears it.
     */
    ProgressDialog progressDialog = null;

    ChangeNickNameHandler(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every non-zero code closes the dialog first, including codes the switch ignores. The
        // reference is then set to null so a repeat dismissal is skipped.
        if (msg.what != 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        switch (msg.what) {
            case 1:
                AppPreferences.setNickName(activity, activity.nickNameEdit.getText().toString()); // 缓存昵称
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                // On success the caller receives result code 10 with the extra result set to 1.
                activity.setResult(10, intent);
                activity.finish();
                break;

            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;

            case 7:
                Toast.makeText(activity, "已经有一位同学捷足先登了", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                progressDialog = ProgressDialog.show(activity,
                        null, "正在更改昵称...");
                break;
            default:
                break;
        }
    }
}
