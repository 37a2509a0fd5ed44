/*
 * Overlays the owner's nightModeMaskImg while the view is pressed: the mask shows on down and
 * hides on up or cancel.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.MotionEvent;
import android.view.View;

class PressTouchListener implements View.OnTouchListener {
    final StudyHomeFragment owner;

    PressTouchListener(StudyHomeFragment owner) {this.owner = owner;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.nightModeMaskImg.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.nightModeMaskImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
