/*
 * Handler that closes the account screen's preview dialog when it receives message code 0; every
 * other code is ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;

class AccountDismissHandler extends Handler {
    final PersonalAccountActivity activity;

    AccountDismissHandler(PersonalAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.previewDialog.dismiss();
        }
    }
}
