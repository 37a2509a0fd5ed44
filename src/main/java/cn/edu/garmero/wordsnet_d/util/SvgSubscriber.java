/*
 * Shows the SVG parsed from a cached file on the main thread, with the same rules as
 * DrawableSubscriber. It displays the SVG and calls onPrimary only while its URL still contains
 * the loader's current word. It calls onSecondary for an error, a null SVG or a null view.
 */
package cn.edu.garmero.wordsnet_d.util;

import com.dalvelix.pyrus.lib.svg.SVG;
import com.dalvelix.pyrus.lib.svg.SVGImageView;

import rx.Subscriber;

class SvgSubscriber extends Subscriber<SVG> {
    final ImageLoader2 loader;
    final String url;
    final SVGImageView view;

    SvgSubscriber(ImageLoader2 loader, String url, SVGImageView view) {
        this.loader = loader;
        this.url = url;
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (loader.callback != null && url.contains(loader.url)) {
            loader.callback.onSecondary();
        }
    }

    @Override
    public void onNext(SVG svg) {
        showSvg(svg);
    }

    public void showSvg(SVG drawable) {
        if (drawable != null && view != null) {
            // An exception from setSVG or from onPrimary is only printed, so neither onPrimary nor
            // onSecondary follows it.
            try {
                if (url.contains(loader.url)) {
                    view.setSVG(drawable);
                    if (loader.callback != null) {
                        loader.callback.onPrimary();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (loader.callback != null && url.contains(loader.url)) {
            loader.callback.onSecondary();
        }
    }

}
