/*
 * Delivers the Drawable decoded from a cached file on the main thread. It sets the Drawable on the
 * view and signals onPrimary only while its URL still contains the loader's current word. An
 * error, a null drawable or a null view signals onSecondary instead.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.drawable.Drawable;

import com.dalvelix.pyrus.lib.svg.SVGImageView;

import rx.Subscriber;

class DrawableSubscriber extends Subscriber<Drawable> {
    final ImageLoader2 loader;
    final String url;
    final SVGImageView view;

    DrawableSubscriber(ImageLoader2 loader, String url, SVGImageView view) {
        this.loader = loader;
        this.url = url;
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The substring check drops errors for a word the loader has already moved past.
        if (loader.callback != null && url.contains(loader.url)) {
            loader.callback.onSecondary();
        }
    }

    @Override
    public void onNext(Drawable drawable) {
        showDrawable(drawable);
    }

    public void showDrawable(Drawable drawable) {
        // With a non-null drawable and view but a stale URL, nothing happens: no display and no
        // callback.
        if (drawable != null && view != null) {
            if (url.contains(loader.url)) {
                view.setImageDrawable(drawable);
                if (loader.callback != null) {
                    loader.callback.onPrimary();
                }
            }
        } else if (loader.callback != null && url.contains(loader.url)) {
            loader.callback.onSecondary();
        }
    }
}
