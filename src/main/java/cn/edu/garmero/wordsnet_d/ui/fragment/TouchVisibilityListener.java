/*
 * Shows the fragment's mask_img while a finger is down on the view and hides it on release or
 * cancel. Returning false lets the view's own click handling still run.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchVisibilityListener implements View.OnTouchListener {
    final DywordFragment fragment;

    TouchVisibilityListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.mask_img.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.mask_img.setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
