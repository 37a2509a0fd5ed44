/*
 * Handler for results on the welcome screen. Message 1 records today's date as the auto-sync date
 * after startup. Message 10 imports a word id into the custom book.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

class WelcomeMessageHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeMessageHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            AppPreferences.setAutoSyncDateAfterStartup(activity, DateUtil.todayInt());
            break;
        case 10:
            // msg.obj must be a numeric string; anything else makes parseInt throw
            // NumberFormatException on this handler's thread.
            String words = (String) msg.obj;
            CustomBookManager.getInstance(activity)
                .importWordIds(Integer.parseInt(words));
            break;
        default:
            break;
        }
    }
}
