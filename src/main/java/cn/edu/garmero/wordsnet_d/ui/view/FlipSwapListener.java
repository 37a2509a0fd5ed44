/*
 * Finishes the flip back to the front. When the back's rotation to 90 degrees ends, it sets
 * flipState to 0, hides the back, starts the front's -90 to 0 rotation and shows the front.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class FlipSwapListener extends AnimatorListenerAdapter {

    final FlipHandler handler;
    final ObjectAnimator animator;

    FlipSwapListener(FlipHandler handler, ObjectAnimator flip) {
        this.handler = handler;
        this.animator = flip;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        handler.view.flipState = 0;
        handler.view.backLayout.setVisibility(View.GONE);
        animator.start();
        handler.view.frontLayout.setVisibility(View.VISIBLE);
    }
}
