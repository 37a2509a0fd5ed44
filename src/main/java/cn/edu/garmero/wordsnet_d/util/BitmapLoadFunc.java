/*
 * Maps each candidate image URL to a bitmap by delegating to BitmapUtils.fetchBitmap. A null
 * result is handled later by BitmapSubscriber.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.Bitmap;

import rx.functions.Func1;

class BitmapLoadFunc implements Func1<String, Bitmap> {

    final ImageLoader2 loader;

    BitmapLoadFunc(ImageLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public Bitmap call(String s) {
        return loadBitmap(s);
    }

    public Bitmap loadBitmap(String s) {
        return BitmapUtils.fetchBitmap(s);
    }

}
