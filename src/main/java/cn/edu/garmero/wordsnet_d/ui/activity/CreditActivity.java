/*
 * Shows a web page in a full-screen WebView and turns special link paths and address markers into
 * native navigation between stacked instances of the same screen. Each instance is pushed onto one
 * static stack when created; link handling and the back key pop, finish or flag instances on it,
 * and flagged instances reload when resumed. A child opened for a marked link can hand a new
 * address back through result code 100. onRefresh must run early in onCreate, because it creates
 * the WebView that every later step configures and loads.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import java.util.Stack;

public class CreditActivity extends TitleBarActivity{
    protected String url, shareTitle, shareDesc, shareImage, shareLink, navColor, titleColor;
    protected Long titleColorValue;
    protected WebView webView;
    protected LinearLayout rootLayout;
    protected Boolean needRefresh = false, needReload = false;
	private int resultCode = 100;

    public static WebViewCallback shareListener;
    /**
     * Shared by all instances in the process; the bottom element is the first screen opened, the
     * top the newest.
     */
    private static Stack<CreditActivity> activityStack;
	/**
	 * Built once from the first WebView's default agent plus a suffix, then reused for every later
	 * instance.
	 */
	private static String userAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        url = getIntent().getStringExtra("url");
        // The address extra is required; without it the screen fails at once instead of showing an
        // empty page.
        if(url == null) throw new RuntimeException("url can't be blank");
        if(activityStack == null){
        	activityStack = new Stack<CreditActivity>();
        }
        activityStack.push(this);
        titleColor = getIntent().getStringExtra("titleColor");
        // The extra must be non-null and start with one prefix character: "#3366cc" becomes
        // "0xff3366cc", then "ff3366cc", parsed as hex 4281558732, an opaque ARGB value.
        titleColorValue = Long.parseLong((("0xff" + titleColor.substring(1, titleColor.length())).substring(2)), 16);

        navColor = getIntent().getStringExtra("navColor");
        Long navColorValue = Long.parseLong((("0xff" + navColor.substring(1, navColor.length())).substring(2)), 16);

        // Creates rootLayout and webView, so it has to precede setContentView and all webView
        // calls below.
        onRefresh();
        setContentView(rootLayout);
        
        if(android.os.Build.VERSION.SDK_INT >= 11) {//隐藏标题栏
        	ActionBar actionBar = getActionBar();
        	if(actionBar != null){
        	    actionBar.hide();
        	}
        }

        getText1().setText("分享");
		getText1().setVisibility(View.GONE);
		// The share action stays hidden until a share link supplies all four parts.
		getText1().setOnClickListener(new CreditClickListener(this));
        // addJavascriptInterface()方法的第一个参数即是需要给Html页面注入的JS对象，第二个参数即是调用该JS对象时的JS对象名
		// Before Android 4.2 any page could call any Java method through a bridge, so it is added
		// from 4.2 on, where a page reaches only @JavascriptInterface methods.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Gives page scripts a named object to call back into this screen.
			webView.addJavascriptInterface(new CreditActivityRef(this), "duiba_app");
		}

		if(userAgent == null){
			userAgent = webView.getSettings().getUserAgentString() + " Duiba/1.0.7";
		}
		webView.getSettings().setUserAgentString(userAgent);
		webView.setWebChromeClient(new CreditWebChromeClient(this));
		webView.setWebViewClient(new CreditWebViewClient(this));
		// Any link the page follows afterwards passes through shouldOverrideUrl via the
		// WebViewClient set above.
		webView.loadUrl(url);
	}

	protected void onClick2() {
	    Intent intent = new Intent();
	    // Result 99 differs from the 100 that onActivityResult acts on, so the parent keeps its
	    // current page.
	    setResult(99, intent);
        removeActivity(this);
	}

	protected void onRefresh() {
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.GRAY);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// 50 dp converted to pixels; the resulting size and params are not used further here.
		int size = dp2px(this, 50f);
		LinearLayout.LayoutParams commonTopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size);

		//构建页面
		saveLastPage();

		rootLayout.addView(webView);
	}

	protected void saveLastPage() {
		webView = new WebView(this);
	    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //打开页面时， 自适应屏幕
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

		//设置可以保存表单数据，和密码
        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        //设置缩放比例
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        //设置是否支持缩放
        settings.setSupportZoom(true);

        CookieManager.getInstance().setAcceptCookie(true);
		//添加对某些文件格式的支持
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        //启动多窗口
        settings.setSupportMultipleWindows(true);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);


		//启用或禁用H5本地缓存功能
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
	}

	/**
	 * 获取标题
	 */
	protected void onReceivedTitle(WebView view, String title) {
		setTitle2(title);
		// Titles longer than five characters are all reported under one fixed name; shorter ones
		// are reported with a prefix.
		UmengEventReporter.reportPageView(this, title.length() > 5 ? "知米商城H5页面" : "商城 " + title);
	}

	@Override
	protected String getPageKey() {
		return null;
	}

	/**
	 * Returns true when this screen handles the address itself, false to let the WebView handle
	 * it.
	 */
	protected boolean shouldOverrideUrl(WebView view, String url2) {
        Uri uri = Uri.parse(url2);
        Logger.info(uri.getPath()+","+"   ,"+url2+", ,"+this.url);
		//返回值决定是否跳转，true客户端内跳转，false系统浏览器跳转。
		if(this.url.equals(url2)){
			view.loadUrl(url2);
			return true;
		}else if (url2.startsWith("tel:")) {
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
			return true;
		}else if (url2.startsWith("http://") || url2.startsWith("https://")) {
			if ("/client/dbshare".equals(uri.getPath())) {
				String shareInfo = uri.getQueryParameter("content");

                // The content parameter holds title, description, image and link separated by "|";
                // any other count is ignored.
                if(shareListener != null && shareInfo != null) {
                    String sis[] = shareInfo.split("\\|");
                    if(sis.length == 4) {
                        setShareInfo(sis[0], sis[1], sis[2], sis[3]);
                        getText1().setVisibility(View.VISIBLE);
                    }
                }
			} else if ("/client/dblogin".equals(uri.getPath())) { // 跳转到知米商城登陆页面
				if(shareListener!=null){//处理过登录直接刷新即可
					webView.post(new CreditReloadRunnable(this));
				}
			} else if(url2.contains("dbnewopen")) {
                Intent intent = new Intent();
                intent.setClass(this, this.getClass());
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                url2 = url2.replace("dbnewopen", "none");
                intent.putExtra("url", url2);
                startActivityForResult(intent, resultCode);
            } else if(url2.contains("dbbackrefresh")) {
                url2 = url2.replace("dbbackrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra("url", url2);
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                setResult(resultCode, intent);
                removeActivity(this);
            } else if(url2.contains("dbbackrootrefresh")) {
                url2 = url2.replace("dbbackrootrefresh", "none");
                if(activityStack.size() == 1) {
                    removeActivity(this);
                } else { // 需要刷新栈底界面
                	// Flags the bottom screen so its onResume reloads its start address once the
                	// screens above it close.
                	activityStack.get(0).needRefresh=true;
                	closeExtraActivities();
                }
            }else if(url2.contains("dbbackroot")) {
                url2 = url2.replace("dbbackroot", "none");
                if(activityStack.size() == 1) {
                    removeActivity(this);
                } else {
                	closeExtraActivities();
                }
            } else if(url2.contains("dbback")) {
                url2 = url2.replace("dbback", "none");
                removeActivity(this);
            }else if(url2.endsWith(".apk") || url2.contains(".apk?")) {
	                 Intent intent77 = new Intent(Intent.ACTION_VIEW, uri);
	                 startActivity(intent77);
	                 return true;
            }else {
            	// After a login, every other open screen is marked so it reloads on its next
            	// resume.
            	if(url2.contains("autologin") && activityStack.size() > 1) { // 登录, 需要刷新除当前界面之外的其他界面
            		markOthersNeedReload();
            	}
                view.loadUrl(url2);
            }
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Compared against the field (100), not the parameter of the same name; a child that sent
		// "dbbackrefresh" lands here and its address replaces this screen's page.
		if(resultCode == this.resultCode) {
               if(data.getStringExtra("url") != null) {
            	   url = data.getStringExtra("url");
            	   webView.loadUrl(url);
            	   needRefresh = false;
               }
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// needRefresh takes priority over needReload; each flag is cleared after one use.
		if(needRefresh) {
			this.url = getIntent().getStringExtra("url");
			webView.loadUrl(url);
			needRefresh = false;
		} else if (needReload) {
			webView.reload();
			needReload = false;
		} else {
			// Without either flag, the page's optional onDBNewOpenBack hook is called;
			// evaluateJavascript needs KitKat, older versions use a javascript: URL.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
					}
				});
			}else{
				webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Back always closes this screen through onClick2 instead of stepping back through web
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			processed = true;
            onClick2();
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

    protected void setShareInfo(String title, String desc, String image, String link) {
        this.shareTitle = title;
        this.shareDesc = desc;
        this.shareLink = link;
        this.shareImage = image;
    }

    /**
     * Pops and finishes every screen from the top down, leaving only the bottom one; with 4
     * screens, 3 are closed.
     */
    public void closeExtraActivities() {
        int count = activityStack.size();
        for(int i = 0; i < count - 1; i++) {
            CreditActivity bottomActivity = activityStack.pop();
            bottomActivity.finish();
        }
    }
    
    /**
     * Removing from the stack before finishing keeps the stack in step with the screens still
     * open.
     */
    public void removeActivity(Activity activity) {
    	if(activity != null) {
    		activityStack.remove(activity);
     	   activity.finish();
    	}
    }
    
    public void markOthersNeedReload(){
    	int size = activityStack.size();
    	for(int i=0;i<size;i++){
    		if(activityStack.get(i)!=this){
    			activityStack.get(i).needReload=true;
    		}
    	}
    }
    
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 50 dp at density 2.0 gives 100.5,
     * then 100.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
