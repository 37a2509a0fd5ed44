/*
 * Shows the fragment's share_mask_img while a finger is down on the view and hides it on release
 * or cancel. Returning false leaves the touch unconsumed, so the view's own press and click
 * handling still runs.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class AltTouchVisibilityListener implements View.OnTouchListener {
    final DywordFragment fragment;

    AltTouchVisibilityListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.share_mask_img.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.share_mask_img.setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
