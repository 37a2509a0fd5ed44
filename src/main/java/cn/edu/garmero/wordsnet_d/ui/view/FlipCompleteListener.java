/*
 * When a flip animation ends, sends message 0 to the view's activityHandler, if one is set.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 翻动完成的监听
 */
class FlipCompleteListener extends AnimatorListenerAdapter {
    final FlippableView view;

    FlipCompleteListener(FlippableView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.activityHandler != null)
            view.activityHandler.sendMessage(view.activityHandler.obtainMessage(0));
    }
}
