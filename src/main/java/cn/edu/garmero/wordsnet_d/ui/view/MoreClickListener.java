/*
 * Opens the overflow popup below the more button, shifted left so that its right edge sits at
 * about nine tenths of the button's width.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final CustomWebView webView;

	MoreClickListener(CustomWebView webview) {
		this.webView = webview;
	}
	public void onClick(View arg0) {
		// Example: with a popup 540 wide and a button 48 wide, 540 − 43.2 = 496.8, truncated to an
		// offset of −496. The popup's right edge then lands 44 pixels right of the button's left
		// edge.
		webView.menuPopup.showAsDropDown(webView.moreButton, -(int) (webView.menuPopup.getWidth()
				- 9.0 * webView.moreButton.getWidth() / 10.0), 0);
	}
}
