/*
 * Turns a cached non-SVG image path into a Drawable by delegating to PicCache.loadDrawable. It
 * runs on the io scheduler inside ImageLoader2.loadDrawable, and DrawableSubscriber reports a null
 * result as a secondary outcome.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.drawable.Drawable;

import cn.edu.garmero.wordsnet_d.storage.PicCache;

import rx.functions.Func1;

class DrawableLoadFunc implements Func1<String, Drawable> {

    final ImageLoader2 loader;

    DrawableLoadFunc(ImageLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public Drawable call(String s) {
        return loadDrawable(s);
    }

    public Drawable loadDrawable(String s) {
        return PicCache.getInstance().loadDrawable(s);
    }
}
