/*
 * Holds the web view and its chrome client. CustomWebView registers one instance, on the first
 * load only, under the script name _VideoEnabledWebView.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.webkit.WebChromeClient;

class VideoChromeBridge {
	final CustomWebView webView;
	WebChromeClient chromeClient;

	public VideoChromeBridge(CustomWebView webview, WebChromeClient chromeClient) {
		this.webView = webview;
		this.chromeClient = chromeClient;
	}
}
