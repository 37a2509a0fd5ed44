/*
 * Tracks horizontal finger movement on the lock screen to pick a target page. The first move
 * records an x position; a later move compares against it, sets index one page back or forward,
 * and marks the choice finished.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class LockTouchListener implements View.OnTouchListener {
    final LockActivity activity;

    LockTouchListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // A move right of the recorded x, say from 100 to 150, on a page above 0 targets
                // currentPage - 1. Any other later move, including one on page 0, targets
                // currentPage + 1.
                if (activity.scale > 0 && event.getX() > activity.scale && activity.currentPage > 0) {
                    activity.index = activity.currentPage - 1;
                    activity.isFinished = true;
                } else if (activity.scale > 0) {
                    activity.index = activity.currentPage + 1;
                    activity.isFinished = true;
                }
                // keep recording the x position until a direction is decided
                if (!activity.isFinished) {
                    activity.scale = event.getX();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
