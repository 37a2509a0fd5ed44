/*
 * Dims a touched view to 60% opacity while the finger is down and restores full opacity on release
 * or cancel, as press feedback for a view on the study home screen.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class AlphaTouchListener implements View.OnTouchListener {
    final StudyHomeFragment fragment;

    AlphaTouchListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // View.setAlpha exists only from API 11 (Honeycomb), so older devices get no feedback, but
        // the method still returns normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
