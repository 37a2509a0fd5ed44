/*
 * Lets page script read the device id and the app's version code through the object registered as
 * androidID.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import cn.edu.garmero.wordsnet_d.util.Logger;

class JsDeviceInterface {
	final CustomWebView webView;

	JsDeviceInterface(CustomWebView webview) {
		this.webView = webview;
	}
	@JavascriptInterface
	public String getId() {
		TelephonyManager tm = (TelephonyManager) webView.context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever TelephonyManager reports, which can be null, and that value reaches the
		// page unchanged.
		String deviceId = tm.getDeviceId();
		Logger.info(deviceId);
		return deviceId;
	}

	// webview调用Java获取版本号
	@JavascriptInterface
	public int getVersionCode() {
		try {
			return webView.context.getPackageManager().getPackageInfo(webView.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The page receives 0 when the package lookup fails.
		return 0;
	}
}
