package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links to the page's own site inside its view, which gives pages the app's bridges;
 * other sites and other schemes (tel:, mailto:, market:...) go to the app that handles them.
 */
class CustomWebViewClient extends WebViewClient {
    final CustomWebView webView;

    CustomWebViewClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ((url.startsWith("http://") || url.startsWith("https://"))
                && Uri.parse(url).getHost().equals(Uri.parse(webView.currentUrl).getHost())) {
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
