/*
 * Second map step of MineFragment's avatar-background chain: wraps the blurred bitmap from
 * FileToBitmapFunc in a BitmapDrawable, still on the background thread, before results move to the
 * main thread.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import rx.functions.Func1;

/**
 * Bitmap 转 Drawable
 */
class BitmapToDrawableFunc implements Func1<Bitmap,BitmapDrawable> {
    final MineFragment owner;

    BitmapToDrawableFunc(MineFragment owner) {
        this.owner = owner;
    }
    @Override
    public BitmapDrawable call(Bitmap bitmap) {
        return toDrawable(bitmap);
    }

    public BitmapDrawable toDrawable(Bitmap bitmap) { return new BitmapDrawable(bitmap);}
}
