/*
 * Handles message 1 while the back is showing (flipState 1): it rotates the back from 0 to 90
 * degrees about the X axis, and FlipSwapListener then swaps the layouts and rotates the front in
 * from -90 to 0. Below API 11, which has no property animators, it swaps visibility directly.
 * Other messages, and flipState 0, are ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class FlipHandler extends Handler {

    final FlippableView view;

    FlipHandler(FlippableView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (view.flipState == 1) {
                if (Build.VERSION.SDK_INT >= 11) {
                    ObjectAnimator back = ObjectAnimator.ofFloat(view.backLayout, "rotationX", 0, 90);
                    ObjectAnimator front = ObjectAnimator.ofFloat(view.frontLayout, "rotationX", -90, 0);
                    back.addListener(new FlipSwapListener(this, front));
                    back.start();
                } else {
                    view.flipState = 0;
                    view.frontLayout.setVisibility(View.VISIBLE);
                    view.backLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
