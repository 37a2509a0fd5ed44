/*
 * Passed to each choice card through setActivityHandler, it lets a card message ExamMode2Fragment;
 * only a message with what 0 unlocks the next button, and all other codes are ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import android.os.Handler;
import android.os.Message;

// 收到 what 为 0 的消息后允许进入下一题
class AnswerHandler extends Handler {
    final ExamMode2Fragment owner;

    AnswerHandler(ExamMode2Fragment examMode2Fragment) {
        owner = examMode2Fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0)
            owner.canProceed = true;
    }
}
