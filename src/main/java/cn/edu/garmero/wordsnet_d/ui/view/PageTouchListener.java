/*
 * Records touch-down x and sets control.touching, which PageChangeWrapper clears when the pager
 * settles. Returning false leaves the events for the view.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final PageControl control;
    float downX;

    PageTouchListener(PageControl control) {
        this.control = control;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                control.touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag to the right targets the previous page; anything else targets the next
                // one. Example: on page 2, down at 100 and move to 150 gives 1; on page 0 the same
                // move gives 1.
                if (event.getX() > downX && control.currentPage > 0) {
                    control.targetPage = control.currentPage - 1;
                } else {
                    control.targetPage = control.currentPage + 1;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
