/*
 * Only the first of the four callbacks acts. The other three are empty, so those outcomes leave
 * the book screen as it is.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.callback.QuadActionListener;

/**
 * After a login started from the book screen, the paid book the user clicked is offered for
 * unlocking again on return, and the product list is reloaded for the new user.
 */
class LoginCallback implements QuadActionListener {
	final SelectBookActivity activity;

	LoginCallback(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirst() {
		// The flag is static, so it outlives this callback, and it is set before onRefresh runs.
		SelectBookActivity.hasPendingPrompt = true;
		activity.onRefresh();
	}

	@Override
	public void onSecond() {
	}

	@Override
	public void onThird() {
	}

	@Override
	public void onFourth() {
	}
}
