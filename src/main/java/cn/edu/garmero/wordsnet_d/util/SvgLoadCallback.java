/*
 * Listens for the SVG load to finish, whatever its success. It registers a PicPreDrawListener so
 * the height is read at the next pre-draw, once measurement is done.
 */
package cn.edu.garmero.wordsnet_d.util;

import com.dalvelix.pyrus.lib.svg.SVGImageView;
import com.dalvelix.pyrus.lib.svg.SvgListener;

class SvgLoadCallback implements SvgListener {
    final ChargePicController controller;
    final SVGImageView imageView;

    SvgLoadCallback(ChargePicController controller, SVGImageView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    // 暂时用预绘方法取到
    @Override
    public void notifyListener(boolean success, int width, int height) {
        imageView.getViewTreeObserver().addOnPreDrawListener(new PicPreDrawListener(this));
        // Detaches itself so only the first notification adds a pre-draw listener.
        imageView.clearListener();
    }
}
