/*
 * Emits the cached image path given at construction, once through onNext, to each subscriber. This
 * feeds the Drawable pipeline built in ImageLoader2.loadDrawable.
 */
package cn.edu.garmero.wordsnet_d.util;

import rx.Observable;
import rx.Subscriber;

class ImageUrlOnSubscribe implements Observable.OnSubscribe<String> {
    final ImageLoader2 loader;
    final String url;

    ImageUrlOnSubscribe(ImageLoader2 loader, String url) {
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
