/*
 * Closes the overflow popup when the Menu key is pressed while the popup shows, and consumes that
 * key. Every other key, and Menu while the popup is hidden, is passed on.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final CustomWebView webView;

	MenuKeyListener(CustomWebView webview) {
		this.webView = webview;
	}
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_MENU) && (webView.menuPopup.isShowing())) {
			webView.menuPopup.dismiss();
			return true;
		}
		return false;
	}
}
