/*
 * Closes the lock page when the system dismisses dialogs because of a Home press.
 */
package cn.edu.garmero.wordsnet_d.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.edu.garmero.wordsnet_d.ui.activity.LockActivity;

/**
 * 锁屏页面监听系统对话框关闭的广播：按下Home键时关闭锁屏页面
 */
public class CloseDialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other close reasons carry a different reason extra and are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            Context lockContext = LockActivity.getContext();
            // instanceof is false for null, so nothing happens when no lock page is held.
            if (lockContext instanceof LockActivity) {
                ((LockActivity) lockContext).finishLock();
            }
        }
    }
}
