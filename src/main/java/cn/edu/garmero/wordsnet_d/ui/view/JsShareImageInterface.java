/*
 * Lets page script choose the share image by setting the host activity's shareImageUrl. It does
 * nothing when no MainActivity instance exists, and every new load resets the value.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.webkit.JavascriptInterface;

import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;

final class JsShareImageInterface {

	final CustomWebView webView;

	JsShareImageInterface(CustomWebView webview) {
		this.webView = webview;
	}
	@JavascriptInterface
	public void setSImageUrl(String imageUrl) {
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().shareImageUrl = imageUrl;
		}
	}
}
