/*
 * Maps an incoming value to the lock screen background drawable. The string is ignored, and
 * BitmapUtils2.loadLockBackground is called with the activity and true.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.drawable.Drawable;

import rx.functions.Func1;

import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

class LockImageLoadFunc implements Func1<String, Drawable> {

	final LockActivity activity;

	LockImageLoadFunc(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable call(String path) {
		return loadImage(path);
	}

	public Drawable loadImage(String path) {
		return BitmapUtils2.loadLockBackground(activity, true);
	}
}
