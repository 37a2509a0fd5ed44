/*
 * Handler for the password change screen: code 0 shows a progress dialog, and later codes close it
 * and toast the result. Code 1 also finishes the activity after the success message.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChangePasswordHandler extends Handler {
    final ModifyPasswordActivity activity;
    ProgressDialog progressDialog = null;

    ChangePasswordHandler(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Dismissing only for non-zero codes keeps the dialog shown by code 0 open until a result
        // code arrives.
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(activity, null, "正在修改密码...");
                break;
            case 1:
                Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            // Code 8 reports a wrong old password; the screen stays open for another try.
            case 8:
                Toast.makeText(activity, "原密码输入错误", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
