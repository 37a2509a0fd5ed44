/*
 * Finishes the first half of a flip back to the front. When the back has turned away, it sets
 * flipState to 0, hides the back, starts the given second-half animator and shows the front
 * layout.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class FlipFrontAnimListener extends AnimatorListenerAdapter {

    final FlippableView view;
    final ObjectAnimator animator;

    FlipFrontAnimListener(FlippableView view, ObjectAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.flipState = 0;
        view.backLayout.setVisibility(View.GONE);
        animator.start();
        view.frontLayout.setVisibility(View.VISIBLE);
    }
}
