/*
 * Handler that refreshes the activity's buttons on message 1 and then passes every message on to
 * the base Handler.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;

class UnlearnHandler extends Handler {
    final UnlearnWordsActivity activity;

    UnlearnHandler(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.updateButtons();
        }

        super.handleMessage(msg);
    }
}
