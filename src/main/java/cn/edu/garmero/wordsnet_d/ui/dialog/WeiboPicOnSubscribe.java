/*
 * Fetches one randomly chosen share background as a Bitmap for a ShareDialog: each subscription
 * does the download on whatever thread it runs on, emits that single bitmap and then completes.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.graphics.Bitmap;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * Downloads the background picture of the Weibo share image.
 */
class WeiboPicOnSubscribe implements Observable.OnSubscribe<Bitmap> {
    final ShareDialog dialog;

    WeiboPicOnSubscribe(ShareDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The index is (int) (Math.random() * 16 + 1), which always lies in 1..16; a random value of
     * 0.5, for example, gives 8 + 1 = 9, so the name ends in "9.jpg".
     */
    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        // picks one of 16 background pictures at random
        subscriber.onNext(BitmapUtils.fetchBitmap(BaseApi.fileHost("http://pic.example/app_web/share_pic/weibo_share_pic") + ((int) (Math.random() * 16d + 1d)) + ".jpg"));
        subscriber.onCompleted();
    }
}
