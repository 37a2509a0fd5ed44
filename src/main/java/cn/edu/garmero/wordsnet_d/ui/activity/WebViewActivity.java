/*
 * Shows an external link in a CustomWebView inside a portrait-only, untitled window. start passes
 * the URL, title and analytics flag as intent extras; onCreate reads them back, wires the handler
 * and flag into the view, and either restores saved page state after recreation or loads the URL.
 * Pause, resume and stop are forwarded to the web view, and the back key first closes the web
 * view's custom view when one is showing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.edu.garmero.wordsnet_d.ui.view.CustomWebView;

import org.apache.commons.lang3.StringEscapeUtils;

public class WebViewActivity extends FragmentActivity {
	
	private String url;
	private String title;
	private boolean mobclick;
	private CustomWebView webView;
	
	private Handler handler = new WebViewOrientationHandler(this);
	
	/**
	 * @param context 调用该页面的上下文
	 * @param url 目标外链地址
	 * @param title 标题
	 * @param mobclick 是否需要打点
	 */
	public static void start(Context context, String url, String title, boolean mobclick){
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("webview_url", url);
		intent.putExtra("webview_title", title);
		intent.putExtra("mobclick", mobclick);
		context.startActivity(intent);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //只支持竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        webView = new CustomWebView(this);
        setContentView(webView.getLayout());
        
        // Assigned the most recently created instance of this activity.
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      
        url = getIntent().getStringExtra("webview_url");
        // Turns HTML entities in the passed URL back into characters, for example "&amp;" into
        // "&".
        url = StringEscapeUtils.unescapeHtml4(url);
        title = getIntent().getStringExtra("webview_title");
        mobclick = getIntent().getBooleanExtra("mobclick", false);
        
        webView.setHandler(handler);
        webView.setMobclick(mobclick);
        
        // After recreation the saved web view state is restored instead of loading the URL again,
        // so the page history carries over.
        if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(url);	
		}
    }
	
	
	/**
	 * 保存webview的页面便于恢复
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 保存状态
		super.onSaveInstanceState(outState);
		// Stores the web view's state in the same bundle that onCreate later passes to
		// restoreState.
		webView.saveState(outState);
	}
	
	@Override
	public void onStop() {
        super.onStop();
        // Stops any page still loading once the activity is no longer visible.
        webView.stopLoading();
	}
	
	/**
	 * 暂停webview
	 */
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}
	
	/**
	 * 恢复webview
	 */
	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes a showing custom view first; only without one does it fall through
		// to the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.hasCustomView()) {
			webView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
			Log.i("横屏", "横屏");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			Log.i("竖屏", "竖屏");
		}
	}
	
	private static WebViewActivity instance;
}
