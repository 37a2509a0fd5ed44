/*
 * Closes the activity's loading dialog once the web view reports that a page has finished loading,
 * so the dialog stays up only while content loads.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppRecommendWebViewClient extends WebViewClient {

    final AppRecommendActivity activity;

    AppRecommendWebViewClient(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingDialog.dismiss();
    }
}
