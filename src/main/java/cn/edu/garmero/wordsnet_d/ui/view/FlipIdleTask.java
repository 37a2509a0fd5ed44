/*
 * Runs on its own thread. It reads flipCount, sleeps three seconds, and sends message 1 to
 * view.handler only if flipCount is unchanged, meaning no flip ended meanwhile. If interrupted, it
 * prints the stack trace and sends nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

/**
 * N秒内无操作的Task
 */
class FlipIdleTask implements Runnable {

    final FlipEndListener listener;

    FlipIdleTask(FlipEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            int flopCount = listener.view.flipCount;
            Thread.sleep(3000);
            if (listener.view.flipCount == flopCount) {
                listener.view.handler.sendMessage(listener.view.handler.obtainMessage(1));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
