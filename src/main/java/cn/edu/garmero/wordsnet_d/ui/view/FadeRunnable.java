/*
 * Background loop that paces a fade. Every 20 ms it sends a what 0 message whose arg1 is 100·x
 * truncated, as x falls by 0.1 from 1. It ends with what 1, the two codes PageAnimHandler handles.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.os.Handler;
import android.os.Message;

class FadeRunnable implements Runnable {
    final PageControl control;
    final Handler handler;

    FadeRunnable(PageControl control, Handler handler) {
        this.control = control;
        this.handler = handler;
    }

    @Override
    public void run() {

        float x = 1;

        // Setting control.stopAnim ends the loop early, but the final what 1 message is still
        // sent.
        while (!control.stopAnim && x > 0) {

            x -= 0.1;
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = (int) (100 * x);

            handler.sendMessage(msg);

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        handler.sendEmptyMessage(1);

    }
}
