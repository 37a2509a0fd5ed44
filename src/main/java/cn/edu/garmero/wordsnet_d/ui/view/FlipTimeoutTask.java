/*
 * Same idle check as FlipIdleTask, but it holds the view directly: after three seconds it sends
 * message 1 to view.handler only if flipCount is unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

/**
 * N秒内无操作的Task
 */
class FlipTimeoutTask implements Runnable {

    final FlippableView view;

    FlipTimeoutTask(FlippableView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            int flopCount = view.flipCount;
            Thread.sleep(3000);
            if (view.flipCount == flopCount) {
                view.handler.sendMessage(view.handler.obtainMessage(1));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
