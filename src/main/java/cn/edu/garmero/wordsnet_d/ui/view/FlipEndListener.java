/*
 * When a flip ends, increments flipCount and sends message 0 to activityHandler if present. Unless
 * view.flag is set, it also starts a FlipIdleTask thread, which sends message 1 if no further flip
 * ends within three seconds.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipEndListener extends AnimatorListenerAdapter {

    final FlippableView view;

    FlipEndListener(FlippableView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.flipCount++;
        if (view.activityHandler != null) {
            view.activityHandler.sendMessage(view.activityHandler.obtainMessage(0));
        }
        if (!view.flag)
            new Thread(new FlipIdleTask(this)).start();
    }

}
