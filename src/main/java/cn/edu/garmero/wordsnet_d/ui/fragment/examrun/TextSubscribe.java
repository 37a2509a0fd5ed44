/*
 * Rx OnSubscribe source that, for each subscriber, emits the share card's image URL once and then
 * completes. The raw call method casts its argument to a Subscriber before emitting.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import cn.edu.garmero.wordsnet_d.bean.ShareCard;

import rx.Subscriber;

class TextSubscribe implements rx.Observable.OnSubscribe {

    private final PunchOutFragment owner;
    private final ShareCard word;

    TextSubscribe(PunchOutFragment owner, ShareCard word) {
        this.owner = owner;
        this.word = word;
    }

    @Override
    public void call(Object subscriber) {
        emitText((Subscriber) subscriber);
    }

    public void emitText(Subscriber<? super String> subscriber) {
        subscriber.onNext(word.getImageUrl());
        subscriber.onCompleted();
    }
}
