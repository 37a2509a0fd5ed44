/*
 * Starts the pipeline built in ImageLoader2.loadSvg by emitting the cached .svg path given at
 * construction, once, through onNext.
 */
package cn.edu.garmero.wordsnet_d.util;

import rx.Observable;
import rx.Subscriber;

class SvgUrlOnSubscribe implements Observable.OnSubscribe<String> {
    final ImageLoader2 loader;
    final String url;

    SvgUrlOnSubscribe(ImageLoader2 loader, String url) {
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
