/*
 * Records today's date as the auto-sync date after study when a message with code 1 arrives. Every
 * other code is ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

class ExamRunHandler extends Handler {

    final ExamRunActivity activity;

    ExamRunHandler(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The date is stored in the integer form that DateUtil.todayInt returns.
                AppPreferences.setAutoSyncDateAfterStudy(activity, DateUtil.todayInt());
                break;
            default:
                break;
        }
    }
}
