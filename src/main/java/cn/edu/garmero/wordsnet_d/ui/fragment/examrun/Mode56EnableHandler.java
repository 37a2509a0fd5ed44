/*
 * Receives message 3 from DelayedEnableRunnable and enables the mode 5/6 fragment's forget and
 * remember buttons, ignoring any other message code; it runs on the looper of the thread that
 * created it.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.os.Handler;
import android.os.Message;

/**
 * 线程睡眠一段时间后，向handler发送消息，使用户可以操作
 *
 */
class Mode56EnableHandler extends Handler {

    final ExamRunMode56Fragment fragment;

    Mode56EnableHandler(ExamRunMode56Fragment owner) {
        fragment = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 用户可以操作
            case 3:
                fragment.forgetButton.setEnabled(true);
                fragment.rememberButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
