/*
 * Drives SelectBookActivity's dialogs from handler messages: what 0 shows a progress dialog, any
 * other value closes an open one, and what 1 also refreshes unlockDialog when present.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class SelectBookMessageHandler implements Handler.Callback {
    final SelectBookActivity activity;

    SelectBookMessageHandler(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0 && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        switch (msg.what) {
            case 0:
                activity.progressDialog = ProgressDialog.show(activity, null, "正在获取商品信息");
                break;
            case 1:
                if (activity.unlockDialog != null)
                    activity.unlockDialog.refreshState();
                break;
        }

        // Returning false lets the Handler's own handleMessage process the message too.
        return false;
    }
}
