/*
 * Lets page script set the text used by the share menu items. The next received page title
 * replaces that text again.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.webkit.JavascriptInterface;

final class JsShareContentInterface {
	final CustomWebView webView;

	JsShareContentInterface(CustomWebView webview) {
		this.webView = webview;
	}
	@JavascriptInterface
	public void setShareContent(String shareContent) {
		webView.shareContent = shareContent;
	}
}
