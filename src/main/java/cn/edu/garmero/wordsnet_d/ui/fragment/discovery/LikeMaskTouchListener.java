/*
 * Shows the fragment's like mask image while a view is pressed and hides it on release or cancel,
 * giving press feedback. Every branch returns false, so the touch is never consumed and the view's
 * click handling still runs.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.MotionEvent;
import android.view.View;

class LikeMaskTouchListener implements View.OnTouchListener {
    final StudyHomeFragment fragment;

    LikeMaskTouchListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.likeMaskImg.setVisibility(View.VISIBLE);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.likeMaskImg.setVisibility(View.GONE);
                return false;
            default:
                return false;
        }
    }
}
