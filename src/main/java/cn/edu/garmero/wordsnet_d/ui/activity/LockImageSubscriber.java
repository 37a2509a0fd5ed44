/*
 * Sets each received drawable on the activity's backgroundImage. onNext casts its raw Object to
 * Drawable, so any other type throws. Errors are only printed.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.drawable.Drawable;

import rx.Subscriber;

class LockImageSubscriber extends Subscriber {

	final LockActivity activity;

	LockImageSubscriber(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Object o) {
		showImage((Drawable) o);
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
	}

	public void showImage(Drawable drawable) {
		activity.backgroundImage.setImageDrawable(drawable);
	}
}
