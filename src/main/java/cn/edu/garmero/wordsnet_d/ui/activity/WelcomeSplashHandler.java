/*
 * Handler that shows the welcome screen's update layout on message 0 and hides it on message 1,
 * then passes each message to the base Handler.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WelcomeSplashHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeSplashHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.updateLayout.setVisibility(View.VISIBLE);
            break;
        case 1:
            activity.updateLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
