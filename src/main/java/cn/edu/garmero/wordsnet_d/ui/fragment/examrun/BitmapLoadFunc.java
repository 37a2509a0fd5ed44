/*
 * Rx mapping function that turns an image path into a Bitmap. The raw call casts its argument to
 * String, resolves the path against BaseApi's file host, and fetches the bitmap from there.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Bitmap;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils;

import rx.functions.Func1;

class BitmapLoadFunc implements Func1 {

    private final PunchOutFragment owner;

    BitmapLoadFunc(PunchOutFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object call(Object url) {
        // Any argument that is not a String fails here with a ClassCastException.
        return loadBitmap((String) url);
    }

    public Bitmap loadBitmap(String url) {
        return BitmapUtils.fetchBitmap(BaseApi.fileHost(url));
    }
}
