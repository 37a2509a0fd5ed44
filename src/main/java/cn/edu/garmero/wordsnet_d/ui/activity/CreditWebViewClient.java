/*
 * Delegates each URL-loading decision to the activity's shouldOverrideUrl; when that returns true,
 * the WebView does not load the URL itself.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditWebViewClient extends WebViewClient {

	final CreditActivity activity;

	CreditWebViewClient(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.shouldOverrideUrl(view, url);
	}
}
