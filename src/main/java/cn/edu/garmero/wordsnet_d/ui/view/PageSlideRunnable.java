/*
 * Background ticker for a slide. While control.progress stays strictly between 0 and 1 and
 * stopAnim is false, it sends 0 for the same page or 1 otherwise every 20 ms. It then sends 2.
 * PageSlideHandler changes progress on its own thread, and this loop rereads it on each pass; if
 * progress starts at 0 or 1, only 2 is sent.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.os.Handler;

class PageSlideRunnable implements Runnable {
    final PageControl control;
    final int fromPage;
    final int toPage;
    final Handler handler;

    PageSlideRunnable(PageControl control, int fromPage, int toPage, Handler handler) {
        this.control = control;
        this.fromPage = fromPage;
        this.toPage = toPage;
        this.handler = handler;
    }

    @Override
    public void run() {
        while (!control.stopAnim && control.progress > 0 && control.progress < 1)
        {
            if (fromPage == toPage) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.sendEmptyMessage(2);
    }
}
