/*
 * Handles browser-chrome events for CustomWebView. It swaps the page for a full-screen custom view
 * and back, signalling the host through webView.handler, and shows load progress. It also copies
 * page titles into the title bar and the share text, and supplies video placeholders. It works
 * directly on the web view's package-level fields.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class HtmlChromeClient extends WebChromeClient {
	final CustomWebView webView;
	private Bitmap defaultPoster;
	private View loadingView;

	HtmlChromeClient(CustomWebView webview) {
		super();
		this.webView = webview;
	}

	@Override
	public void onShowCustomView(View view,
								 WebChromeClient.CustomViewCallback callback) {
		Log.i("HTML5WebView", "here in on ShowCustomView");
		// Message 0 tells the host a custom view is opening. The handler must already be set, or
		// this line throws.
		webView.handler.sendMessage(webView.handler.obtainMessage(0));
		webView.setVisibility(View.GONE);
		// Only one custom view is shown at a time. A second request is refused by reporting it
		// hidden straight away.
		if (webView.customView != null) {
			callback.onCustomViewHidden();
		} else {
			// Keeps the view and its callback so that onHideCustomView can remove the view and
			// notify the page.
			webView.customViewContainer.addView(view);
			webView.customView = view;
			webView.customViewCallback = callback;
			webView.customViewContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHideCustomView() {
		Log.i("HTML5WebView", "set it to webVew");
		// Message 1 is sent on every call, even when no custom view is shown.
		webView.handler.sendMessage(webView.handler.obtainMessage(1));
		// The guard makes a repeated hide harmless. Clearing customView makes hasCustomView and
		// the Back handling see normal browsing again.
		if (webView.customView != null) {
			webView.customView.setVisibility(View.GONE);
			webView.customViewContainer.removeView(webView.customView);
			webView.customView = null;
			webView.customViewContainer.setVisibility(View.GONE);
			webView.customViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		// Decoded on first use and then reused for every video.
		if (defaultPoster == null) {
			defaultPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.default_video_poster);
		}
		return defaultPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (loadingView == null) {
			loadingView = LayoutInflater.from(webView.context).inflate(R.layout.video_loading_progress, null);
		}
		return loadingView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		Logger.info(title);
		webView.titleText.setText(title);
		// Titles longer than five characters are reported under one fixed label. Shorter titles
		// are reported as "HTML5 " plus the title, so "Quiz" becomes "HTML5 Quiz".
		UmengEventReporter.reportPageView(webView.context, title.length() > 5 ? "H5页面" : "HTML5 " + title);
		// Each received title replaces the share text, including text a page set earlier through
		// the bridge.
		webView.shareContent = title;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		try {
			// At 100 the bar is hidden. Any lower value shows the bar again and sets its value, so
			// a new load brings it back.
			if (newProgress == 100) {
				webView.progressBar.setVisibility(View.GONE);
			} else {
				if (webView.progressBar.getVisibility() == View.GONE) {
					webView.progressBar.setVisibility(View.VISIBLE);
				}
				webView.progressBar.setProgress(newProgress);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onProgressChanged(view, newProgress);
	}

	// 配置定位权限
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
												   GeolocationPermissions.Callback callback) {
		// Grants location to every origin without retaining the choice (the false argument), so
		// this callback runs again on later requests.
		callback.invoke(origin, true, false);
	}
}
