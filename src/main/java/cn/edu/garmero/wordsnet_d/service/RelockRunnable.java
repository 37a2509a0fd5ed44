/*
 * Disables the keyguard again once the delay set by LockService.relockKeyguard has passed.
 */
package cn.edu.garmero.wordsnet_d.service;

import android.content.Context;

final class RelockRunnable implements Runnable {
	final Context context;

	RelockRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		LockService.disableKeyguard(context);
	}
}
