/*
 * Handler that, on message 0, writes the activity's current progress value into the experience
 * counter text; other codes are ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;

class ShowRegularHandler extends Handler {
    final ShowRegularActivity activity;

    ShowRegularHandler(ShowRegularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.experienceNumText.setText("" + activity.progress);
            break;

        default:
            break;
        }
    }
}
