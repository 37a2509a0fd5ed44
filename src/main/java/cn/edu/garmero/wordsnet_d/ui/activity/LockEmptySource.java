/*
 * Observable source that emits one empty string and then completes for each subscriber.
 * LockImageLoadFunc ignores its input string, so an empty value is enough to trigger it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import rx.Observable;
import rx.Subscriber;

class LockEmptySource implements Observable.OnSubscribe<String> {

	final LockActivity activity;

	LockEmptySource(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Subscriber<? super String> subscriber) {
		emitEmpty(subscriber);
	}

	public void emitEmpty(Subscriber<? super String> subscriber) {
		subscriber.onNext("");
		subscriber.onCompleted();
	}
}
