/*
 * Sleeps 800 ms on its own thread, then clears the isInsertingAt flag that AtHandler raised. If
 * the sleep is interrupted, the flag is cleared early.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

class ResetAtTypingTask implements Runnable {
    final AtHandler handler;

    ResetAtTypingTask(AtHandler atHandler) {
        this.handler = atHandler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(800L);
            handler.activity.isInsertingAt = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            handler.activity.isInsertingAt = false;
        }
    }
}
