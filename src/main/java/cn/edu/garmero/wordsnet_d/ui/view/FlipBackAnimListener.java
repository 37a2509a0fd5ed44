/*
 * Finishes the first half of a flip to the back. When the front has turned away, it sets flipState
 * to 1, hides the front, starts the given second-half animator and shows the back layout.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class FlipBackAnimListener extends AnimatorListenerAdapter {

    final FlippableView view;
    final ObjectAnimator animator;

    FlipBackAnimListener(FlippableView view, ObjectAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.flipState = 1;
        view.frontLayout.setVisibility(View.GONE);
        animator.start();
        view.backLayout.setVisibility(View.VISIBLE);
    }
}
