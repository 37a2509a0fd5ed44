/*
 * Applies page-animation steps on the handler's thread. A what 0 message shifts dragCalculator's
 * center left of originCalculator's center by arg1/120 of step and redraws. A what 1 message loads
 * page and shows it as both start and end. Example: arg1 60 with step 300 gives frac 0.5 and a
 * shift of 150.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.os.Handler;
import android.os.Message;

class PageAnimHandler extends Handler {
    final int page;// 页面ID
    /**
     * The full horizontal distance that frac scales.
     */
    final float step;
    final PageControl control;

    PageAnimHandler(PageControl control, float step, int page) {
        super();
        this.control = control;
        this.step = step;
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                float frac = (float) (msg.arg1 / 120.0);
                float fracTotal = frac * step;

                // The point is changed in place; only its x moves, and y is kept.
                PagePoint p = control.dragCalculator.getCenter();
                p.setX(control.originCalculator.getCenter().getX() - fracTotal);

                control.dragCalculator.setCenter(p);
                control.setPages(control.startPage, control.endPage);
                control.invalidate();
                break;
            case 1:

                control.loadPage(page);// 加载页面到bitmap
                control.setPages(page, page);
                control.invalidate();// 通知重绘
                break;

        }

    }
}
