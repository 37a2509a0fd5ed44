/*
 * Main-thread handler for the password change that maps message codes to UI. Code 0 shows a
 * progress dialog stored on the activity, and code 1 opens the login screen. Codes 2, 6 and 7 show
 * network, busy-server and failure toasts.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChangePwdHandler extends Handler {

    final ChangePwdWithCodeActivity activity;

    ChangePwdHandler(ChangePwdWithCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog lives on the activity, so any non-zero code dismisses and clears it before
        // the outcome is shown.
        if (msg.what != 0) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }

        switch (msg.what) {
            case 1:
                // On success this activity is not finished here; only the login screen is started.
                LoginActivity.start((Context) activity);
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                activity.progressDialog = ProgressDialog.show(activity,
                        null, "正在修改...");
                break;
            default:
                break;
        }
    }
}
