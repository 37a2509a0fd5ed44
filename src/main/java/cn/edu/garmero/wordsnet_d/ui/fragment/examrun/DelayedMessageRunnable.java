/*
 * Runs on its own thread, waits half a second, then sends empty message 3 to the owning
 * ExamRunMode2Fragment's handler. If interrupted, it prints the trace and sends nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

class DelayedMessageRunnable implements Runnable {

    final ExamRunMode2Fragment owner;
    DelayedMessageRunnable(ExamRunMode2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void run () {
        try {
            Thread.sleep(500);
            owner.handler.sendEmptyMessage(3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
