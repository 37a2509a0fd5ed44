/*
 * An ActionCallback whose onAction does nothing. It holds the lock activity without using it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.callback3.ActionCallback;

class LockEmptyCallback implements ActionCallback {

	final LockActivity activity;

	LockEmptyCallback(LockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		
	}
}
