/*
 * Decides, for every link the page follows, whether the wrapped view loads it or another app opens
 * it; in both cases the WebView does not load it itself.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the page's own view; other schemes (tel:, mailto:, market:...) go to
 * the app that handles them.
 */
class CustomWebViewClient extends WebViewClient {
    final CustomWebView webView;

    CustomWebViewClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
            return true;
        }
        try {
            webView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
