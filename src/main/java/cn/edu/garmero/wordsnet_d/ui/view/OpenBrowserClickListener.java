/*
 * Hands the current page address to any app that handles ACTION_VIEW. If that fails it shows a
 * toast asking the user to copy the link by hand, and in both cases it closes the popup.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class OpenBrowserClickListener implements View.OnClickListener {
	final CustomWebView webView;

	OpenBrowserClickListener(CustomWebView webview) {
		this.webView = webview;
	}
	public void onClick(View v) {

		try {
			Intent browser = new Intent();
			browser.setAction(Intent.ACTION_VIEW);
			browser.setData(Uri.parse(webView.getUrl()));
			webView.context.startActivity(browser);
		} catch (Exception e) {
			Toast.makeText(webView.context, "打开失败，请手动复制链接到浏览器", Toast.LENGTH_SHORT).show();
		}
		webView.menuPopup.dismiss();
	}
}
