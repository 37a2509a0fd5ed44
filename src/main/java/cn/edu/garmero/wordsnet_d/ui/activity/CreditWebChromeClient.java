/*
 * Chrome client that forwards every page title the WebView reports to the activity's
 * onReceivedTitle, so title handling stays in CreditActivity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditWebChromeClient extends WebChromeClient {

	final CreditActivity activity;

	CreditWebChromeClient(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.onReceivedTitle(view, title);
	}
}
