/*
 * When run, passes the activity's web view and that view's current URL to the static
 * shareListener's onTitleReceived.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class CreditReloadRunnable implements Runnable {
	final CreditActivity activity;

	CreditReloadRunnable(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CreditActivity.shareListener.onTitleReceived(activity.webView, activity.webView.getUrl());
	}
}
