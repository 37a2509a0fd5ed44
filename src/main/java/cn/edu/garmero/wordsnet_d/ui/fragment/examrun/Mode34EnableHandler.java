/*
 * Handler that, on message 3, enables the forget and remember buttons of the ExamRunMode2Fragment
 * it was given and ignores every other message; handleMessage runs on the thread whose looper the
 * handler is bound to.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.os.Handler;
import android.os.Message;

/**
 * 线程睡眠一段时间后，向handler发送消息，使用户可以操作
 *
 */
class Mode34EnableHandler extends Handler {

    final ExamRunMode2Fragment fragment;

    Mode34EnableHandler(ExamRunMode2Fragment owner) {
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
