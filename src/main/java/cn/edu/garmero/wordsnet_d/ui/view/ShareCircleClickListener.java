/*
 * Shares the current page through MainActivity.shareToWechatTimeline with the share text and the
 * address, then closes the popup. When mobclickEnabled is set, it first reports the title as a
 * share event.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class ShareCircleClickListener implements View.OnClickListener {
	final CustomWebView webView;

	ShareCircleClickListener(CustomWebView webview) {
		this.webView = webview;
	}
	public void onClick(View v) {

		if (webView.mobclickEnabled) {
			UmengEventReporter.reportShare(webView.context, webView.titleText.getText().toString());
		}

		// Prefers the live address and stores it in currentUrl. When getUrl() is null, the address
		// from the last loadUrl is used instead.
		if (webView.getUrl() != null) {
			webView.currentUrl = webView.getUrl();
		}

		// Without a MainActivity instance nothing is shared, but the popup still closes.
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().shareToWechatTimeline(webView.shareContent, webView.currentUrl);
		}

		webView.menuPopup.dismiss();
	}
}
