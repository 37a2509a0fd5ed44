/*
 * Copies each animated integer into the fragment's round progress view and skips values outside 0
 * to the view's max. For example, with max 100, a value of 120 is dropped.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final StudyHomeFragment fragment;

    ProgressAnimatorListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast expects an int-valued animator such as one built with ValueAnimator.ofInt; a
        // float-valued one would throw here.
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        if (value >= 0 && value <= fragment.roundProgress.getMax()) {
            fragment.roundProgress.setProgress(value);
        }
    }
}
