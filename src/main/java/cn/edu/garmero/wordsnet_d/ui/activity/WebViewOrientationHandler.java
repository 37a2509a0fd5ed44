/*
 * Handler that switches the web view screen's requested orientation: message 0 asks for landscape
 * and message 1 for portrait, while other codes leave it unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

class WebViewOrientationHandler extends Handler {
    final WebViewActivity activity;

    WebViewOrientationHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (msg.what == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
