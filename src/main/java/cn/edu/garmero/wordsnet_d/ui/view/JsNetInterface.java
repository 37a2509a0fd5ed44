/*
 * Lets page script read the current network type name, as NetworkState reports it, through the
 * object registered as androidNet.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.webkit.JavascriptInterface;

import cn.edu.garmero.wordsnet_d.util.NetworkState;

class JsNetInterface {
	final CustomWebView webView;

	JsNetInterface(CustomWebView webview) {
		this.webView = webview;
	}
	@JavascriptInterface
	public String getNet() {
		return NetworkState.getNetworkTypeName();
	}
}
