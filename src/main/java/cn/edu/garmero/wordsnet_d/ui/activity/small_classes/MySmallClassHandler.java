/*
 * Turns messages posted to MySmallClassActivity's handler into UI actions on the handler's thread.
 * what 0 dismisses the loading dialog, shows a failure toast and closes the activity, while what 1
 * reloads through onRefresh.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class MySmallClassHandler extends Handler {

    final MySmallClassActivity activity;

    MySmallClassHandler(MySmallClassActivity activity) {
        this.activity = activity;
    }

    //消息处理
    @Override
    public void handleMessage(Message msg) {
        // Any other what code is ignored.
        if (msg.what == 0) {
            activity.loadingDialog.dismiss();
            ToastUtils.showToast(activity, "无法获取小班信息");
            activity.finish();
        } else if (msg.what == 1) {
            Logger.info("hx logined");
            activity.onRefresh();
        }
    }
}
