/*
 * Shows the fragment's share mask image while a view is pressed and hides it on release or cancel,
 * giving press feedback. Every branch returns false, so the touch is never consumed and the view's
 * click handling still runs.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.MotionEvent;
import android.view.View;

class ShareMaskTouchListener implements View.OnTouchListener {
    final StudyHomeFragment fragment;

    ShareMaskTouchListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.shareMaskImg.setVisibility(View.VISIBLE);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.shareMaskImg.setVisibility(View.GONE);
                return false;
            default:
                return false;
        }
    }
}
