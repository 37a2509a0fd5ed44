/*
 * Two hooks used by the credit page classes: one taking a web view and string, one taking the
 * page's share fields.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.webkit.WebView;

public abstract interface WebViewCallback {

	void onTitleReceived(WebView webView, String title);

	void onPageError(WebView w, String shareTitle, String shareDesc, String shareImage, String shareLink);

}
