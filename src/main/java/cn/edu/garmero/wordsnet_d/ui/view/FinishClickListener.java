/*
 * Finishes the Activity hosting the web view when clicked. The web view's context must be that
 * Activity.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CustomWebView webView;

	FinishClickListener(CustomWebView webview) {
		this.webView = webview;
	}
	public void onClick(View v) {

		((Activity)webView.context).finish();
	}
}
