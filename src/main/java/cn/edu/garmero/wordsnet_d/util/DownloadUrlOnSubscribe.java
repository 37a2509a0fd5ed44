/*
 * Emits one fallback image URL to each subscriber, which starts the chain built in
 * ImageLoader2.loadBitmap. It calls onNext once and sends no other signal.
 */
package cn.edu.garmero.wordsnet_d.util;

import rx.Observable;
import rx.Subscriber;

// 下载xxx.svg失败时尝试下载xxx.gpj
class DownloadUrlOnSubscribe implements Observable.OnSubscribe<String> {
    final ImageLoader2 loader;
    final String url;

    DownloadUrlOnSubscribe(ImageLoader2 loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        emitUrl(subscriber);
    }

    public void emitUrl(Subscriber<? super String> subscriber) {
        subscriber.onNext(url);
    }

}
