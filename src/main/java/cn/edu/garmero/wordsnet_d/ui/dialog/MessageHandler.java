/*
 * Main-thread half of the icon animation: each message that ProgressRunnable posts reveals one
 * more share icon.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the share icons one by one on the main thread; each message from ProgressRunnable
 * brings up the next icon.
 */
class MessageHandler extends Handler {
    final ShareDialog dialog;

    MessageHandler(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what carries the icon index but is not read; every message simply advances to the
        // next icon.
        dialog.animateNextIcon();
    }
}
