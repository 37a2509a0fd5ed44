/*
 * Exposes one script method, dowanloadPyrus, which passes the web view's context to
 * UpdateManager.ratePyrusInMarket.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.webkit.JavascriptInterface;

import cn.edu.garmero.wordsnet_d.update.UpdateManager;

class JsDownloadInterface {
	final CustomWebView webView;

	JsDownloadInterface(CustomWebView webview) {
		this.webView = webview;
	}
	@JavascriptInterface
	public void dowanloadPyrus() {
		UpdateManager.ratePyrusInMarket(webView.context);
	}
}
