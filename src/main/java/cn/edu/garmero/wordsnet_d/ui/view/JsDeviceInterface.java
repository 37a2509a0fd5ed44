/*
 * Exposes two device facts to page scripts in a CustomWebView, the telephony device identifier and
 * the app's version code, both read through the view's context.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

class JsDeviceInterface {
	final CustomWebView webView;

	JsDeviceInterface(CustomWebView webview) {
		this.webView = webview;
	}
	@JavascriptInterface
	public String getId() {
		TelephonyManager tm = (TelephonyManager) webView.context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	// webview调用Java获取版本号
	@JavascriptInterface
	public int getVersionCode() {
		try {
			return webView.context.getPackageManager().getPackageInfo(webView.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup fails, so scripts receive 0 rather than an error.
		return 0;
	}
}
