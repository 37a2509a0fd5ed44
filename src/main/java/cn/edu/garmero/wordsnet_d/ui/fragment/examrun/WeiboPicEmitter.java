/*
 * Emits one downloaded background bitmap for the Weibo share card and then completes; share()
 * subscribes to it on the io scheduler, so the fetch runs off the main thread.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Bitmap;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils;

import rx.Observable;
import rx.Subscriber;

class WeiboPicEmitter implements Observable.OnSubscribe {
    final PunchOutFragment fragment;


    WeiboPicEmitter(PunchOutFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe receives the subscriber as Object, so it is cast to one that accepts
        // a Bitmap.
        emitWeiboPic((Subscriber<? super Bitmap>) o);
    }

    /**
     * Math.random() * 16 + 1 lies in [1,17) and truncates to 1..16; for example 0.5 gives 9.
     */
    public void emitWeiboPic(Subscriber<? super Bitmap> subscriber){
        // picks one of 16 background pictures at random
        subscriber.onNext(BitmapUtils.fetchBitmap(BaseApi.fileHost("http://pic.example/app_web/share_pic/weibo_share_pic") + ((int)(Math.random() * 16d + 1d)) + ".jpg"));
        subscriber.onCompleted();
    }
}
