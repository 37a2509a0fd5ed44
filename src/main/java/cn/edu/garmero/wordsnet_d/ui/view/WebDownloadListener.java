/*
 * Turns a WebView download into an ACTION_VIEW intent for the URL and ignores the other download
 * details.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * Hands a download link to the browser.
 */
class WebDownloadListener implements DownloadListener {
    final CustomWebView webView;

    WebDownloadListener(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        try {
            webView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // Any failure, such as no app able to open the link, ends in a short toast instead of
            // a crash.
            Toast.makeText(webView.context, "下载失败，请手动复制链接到浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
