/*
 * Waits 500 ms on its own thread, then sends message 3 to the mode 5/6 fragment's handler so the
 * answer buttons are enabled on the handler's thread.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

/**
 * 延时线程
 *
 */
class DelayedEnableRunnable implements Runnable {

    final ExamRunMode56Fragment fragment;

    DelayedEnableRunnable(ExamRunMode56Fragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            fragment.handler.sendEmptyMessage(3);
        } catch (InterruptedException e) {
            // If the sleep is interrupted, no message is sent and both buttons stay disabled.
            e.printStackTrace();
        }
    }
}
