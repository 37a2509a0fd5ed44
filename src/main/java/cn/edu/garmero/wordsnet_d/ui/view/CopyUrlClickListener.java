/*
 * Copies the address of the page now shown to the clipboard, confirms it with a short toast and
 * closes the web view's overflow menu.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyUrlClickListener implements View.OnClickListener {
	final CustomWebView webView;

	CopyUrlClickListener (CustomWebView webview) {
		this.webView = webview;
	}
	public void onClick(View v) {

		ClipboardManager clipboard = (ClipboardManager)webView.context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Uses getUrl(), the live page address, rather than currentUrl, so a page reached through
		// a link inside the web view is copied as it is.
		clipboard.setText(webView.getUrl());
		Toast.makeText(webView.context, "链接已经复制到剪贴板", Toast.LENGTH_SHORT).show();

		webView.menuPopup.dismiss();
	}
}
