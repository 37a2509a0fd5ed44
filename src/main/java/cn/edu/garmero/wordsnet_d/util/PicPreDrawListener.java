/*
 * One-shot pre-draw hook. It unregisters itself, reads the picture's measured height and asks
 * AnimationUtil to expand the controller's container to that height, passing 600. It returns true
 * so drawing continues.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.ViewTreeObserver;

class PicPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SvgLoadCallback callback;

    PicPreDrawListener(SvgLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onPreDraw() {
        callback.imageView.getViewTreeObserver().removeOnPreDrawListener(this); // unbind self

        // Return true to proceed the drawing pass
        int height = callback.imageView.getMeasuredHeight();
        AnimationUtil.expandToHeight(callback.controller.container, 600, height);
        return true;
    }
}
