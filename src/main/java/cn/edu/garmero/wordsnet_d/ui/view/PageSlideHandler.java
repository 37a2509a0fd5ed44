/*
 * Runs the indicator slide steps sent by PageSlideRunnable. Messages 0 and 1 move control.progress
 * by 0.05, clamp it to [0,1] and redraw through control.slide. Message 2 finishes with
 * finishSlide(toPage).
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.os.Handler;
import android.os.Message;

class PageSlideHandler extends Handler {

    final PageControl control;
    final int fromPage;
    final int toPage;

    PageSlideHandler(PageControl control, int fromPage, int toPage) {
        this.control = control;
        this.fromPage = fromPage;
        this.toPage = toPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                control.progress -= 0.05;
                // The clamp lets progress reach exactly 0, which is what ends PageSlideRunnable's
                // loop.
                if (control.progress < 0) {
                    control.progress = 0;
                }

                // 刷新
                control.slide(fromPage, toPage, control.progress, false);
                break;
            case 1:
                // Moving forward raises progress and moving back lowers it. Example: 0.40 from
                // page 1 to page 2 becomes 0.45.
                if (fromPage < toPage) {
                    control.progress += 0.05;
                    if (control.progress > 1) {
                        control.progress = 1;
                    }
                } else {

                    control.progress -= 0.05;
                    if (control.progress < 0) {
                        control.progress = 0;
                    }
                }

                // 刷新
                control.slide(fromPage, toPage, control.progress, false);
                break;

            case 2:
                control.finishSlide(toPage);
                break;


        }

    }
}
