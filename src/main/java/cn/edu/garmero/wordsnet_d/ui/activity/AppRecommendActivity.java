/*
 * Loads a fixed web page with JavaScript turned on and covers it with a cancelable loading dialog
 * from the start; the WebViewClient is handed this activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 应用推荐：网页显示推荐的应用，页面加载完成前显示加载框。
 */
public class AppRecommendActivity extends TitleBarActivity {

    private static final String APP_RECOMMEND_URL = "http://m.wordapp.example/app/apps.html";

    /**
     * Package-visible, so other classes in this package can reach and close it.
     */
    ProgressDialog loadingDialog;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        setTitle2("应用推荐");
        webView = (WebView) findViewById(R.id.app_recommend_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AppRecommendWebViewClient(this));
        loadingDialog = ProgressDialog.show(this, null, "正在加载...", true, true);
        webView.loadUrl(APP_RECOMMEND_URL);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so its window does not outlive the activity, and the
        // WebView is destroyed before super.onDestroy.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        webView.destroy();
        super.onDestroy();
    }
}
