/*
 * Shows the stages of a sync in SettingActivity by message code. Code 0 opens a progress dialog.
 * Every other code first closes any open dialog and then either shows a result toast, refreshes
 * the settings list, or, for code 10, imports custom-book word ids. Success, network, busy-server
 * and failure each have their own code.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.CustomBookManager;

/**
 * Handler for the sync actions within SettingActivity.
 */
class SettingSyncHandler extends Handler {
    final SettingActivity activity;
    ProgressDialog progressDialog = null;

    SettingSyncHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is closed and cleared before any non-zero code is handled, so any result, and
        // also code 10, ends the busy state. A second dismiss cannot happen because the field is
        // reset to null.
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                // A repeated code 0 replaces the field without closing the earlier dialog.
                this.progressDialog = ProgressDialog.show(activity, null, "同步中...");
                break;
            case 1:
                Toast.makeText(activity, "同步成功", Toast.LENGTH_SHORT).show();
                activity.settingAdapter.notifyDataSetChanged();
                break;
            case 2:
                Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(activity, "同步失败", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                // msg.obj must be a String holding a decimal integer, because Integer.parseInt
                // throws NumberFormatException for any other text.
                String payload = (String) msg.obj;
                int id = Integer.parseInt(payload);
                CustomBookManager.getInstance(activity).importWordIds(id);
                break;
        }
    }
}
