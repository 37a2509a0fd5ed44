package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.util.Logger;

/**
 * Sync results for the settings screen. Message codes: 0 shows the progress dialog and any other
 * code closes it. 1 means the sync finished and the list is redrawn with the new sync time; 2, 6
 * and 7 show errors; 10 imports a custom word book.
 */
class SyncHandler2 extends Handler {
    final SettingActivity activity;
    ProgressDialog progressDialog = null;

    SyncHandler2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String packName;
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(activity, null, "同步中...");
                break;
            case 1:
                Toast.makeText(activity, "同步成功", Toast.LENGTH_SHORT).show();
                activity.refreshList();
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
                packName = (String) msg.obj;
                Logger.debug("packName=" + packName);
                CustomBookManager.getInstance(activity).importWordIds(Integer
                        .parseInt(packName));
                break;
            default:
                break;
        }
    }
}
