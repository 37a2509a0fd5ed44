/*
 * Builds a complete browser screen around a WebView. init inflates a layout with a title bar, a
 * progress bar and a full-screen container, and places the web view inside it. It also configures
 * WebSettings and wires up the chrome client, the page client, the download listener and the
 * button listeners. Hosts must add the FrameLayout returned by getLayout() to their hierarchy, not
 * the web view itself, because the web view already has a parent. The package-private listeners
 * and script bridges read and write this view's package-level fields (titleText, menuPopup,
 * currentUrl, shareContent, mobclickEnabled, customView) directly, so these fields are the shared
 * state of the whole screen. Every load method registers the script bridges again before loading.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class CustomWebView extends WebView {

    /**
     * The constructor's context, which init and FinishClickListener both cast to Activity, so it
     * must be an Activity.
     */
    Context context;
    private FrameLayout customScreenView;
    private FrameLayout rootLayout;
    private FrameLayout mainContent;

    private LinearLayout titleBar;
    TextView titleText;
    ImageView moreButton;
    PopupWindow menuPopup;

    ImageView backButton;
    ProgressBar progressBar;

    /**
     * The last URL passed to loadUrl. The share listeners replace it with getUrl() when that is
     * not null and fall back to it otherwise.
     */
    String currentUrl;
    /**
     * When true, the share listeners report the current title as an analytics share event. init
     * clears it and setMobclick sets it.
     */
    boolean mobclickEnabled;

    /**
     * The full-screen view supplied through onShowCustomView. It is non-null exactly while that
     * view is shown, which is what hasCustomView and the Back handling test.
     */
    View customView;
    FrameLayout customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The text handed to the share methods. It is replaced by each received page title and by
     * pages calling sharecontent.setShareContent.
     */
    String shareContent = "乐词背单词";

    /**
     * Receives message 0 when a custom view is shown and message 1 when it is hidden. It must be
     * set through setHandler before a page can go full screen, because HtmlChromeClient uses it
     * without a null check.
     */
    Handler handler;

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private HtmlChromeClient chromeClient;

    /**
     * Shared static params, used when the inflated screen is added to rootLayout so that it fills
     * it.
     */
    static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Ensures the video bridge is registered only on the first load, while the other bridges are
     * registered again on every load.
     */
    private boolean jsInterfacesAdded = false;

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        this.context = context;

        // Throws ClassCastException unless the context is an Activity.
        Activity activity = (Activity) this.context;
        rootLayout = new FrameLayout(context);
        customScreenView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.custom_screen, null);
        mainContent = (FrameLayout) customScreenView.findViewById(R.id.main_content);
        customViewContainer = (FrameLayout) customScreenView.findViewById(R.id.fullscreen_custom_content);

        progressBar = (ProgressBar) customScreenView.findViewById(R.id.webview_pb);
        titleBar = (LinearLayout) customScreenView.findViewById(R.id.webview_title_bar);
        backButton = (ImageView) customScreenView.findViewById(R.id.webview_back);
        titleText = (TextView) customScreenView.findViewById(R.id.webview_title_tv);
        moreButton = (ImageView) customScreenView.findViewById(R.id.webview_more);

        // rootLayout is what getLayout returns, and the inflated screen fills it completely.
        rootLayout.addView(customScreenView, FULL_SCREEN_PARAMS);

        // Kept in a field so that hideCustomView and the video bridge reach the same client
        // instance that the web view uses.
        chromeClient = new HtmlChromeClient(this);
        setWebChromeClient(chromeClient);
        setWebViewClient(new CustomWebViewClient(this));

        WebSettings webSettings = getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);// 打开网页中的javascript
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Appends the marker directly to the end of the platform's default user agent, with no
        // space, so pages can detect this app.
        String ua = webSettings.getUserAgentString() + "wordsnet";
        webSettings.setUserAgentString(ua);

        // The storage and cache settings are applied by reflection, so a missing method is logged
        // instead of failing. All six calls share one try block, so the first failure skips the
        // remaining ones.
        if (Build.VERSION.SDK_INT >= 5) {
            try {
                Logger.info("Enabling HTML5-Features");
                Method m1 = WebSettings.class.getMethod("setDomStorageEnabled", boolean.class);
                m1.invoke(webSettings, Boolean.TRUE);

                Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", boolean.class);
                m2.invoke(webSettings, Boolean.TRUE);

                Method m3 = WebSettings.class.getMethod("setDatabasePath", String.class);
                m3.invoke(webSettings, "/data/data/" + context.getPackageName() + "/databases/");

                Method m4 = WebSettings.class.getMethod("setAppCacheMaxSize", long.class);
                // 1024*1024*8 = 8,388,608 bytes, that is 8 MiB. Method.invoke unboxes the Integer
                // and widens it to the long parameter.
                m4.invoke(webSettings, 1024*1024*8);

                Method m5 = WebSettings.class.getMethod("setAppCachePath", String.class);
                m5.invoke(webSettings, "/data/data/" + context.getPackageName() + "/cache/");

                Method m6 = WebSettings.class.getMethod("setAppCacheEnabled", boolean.class);
                m6.invoke(webSettings, Boolean.TRUE);

                Logger.debug("Enabled HTML5-Features");
            }
            catch (NoSuchMethodException e) {
                Logger.error("Reflection fail");
            }
            catch (InvocationTargetException e) {
                Logger.error("Reflection fail");
            }
            catch (IllegalAccessException e) {
                Logger.error("Reflection fail");
            }
        }

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/cn.edu.garmero.wordsnet_d.view/databases/");
        webSettings.setDomStorageEnabled(true);
        this.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        this.setVerticalScrollBarEnabled(false);

        setDownloadListener(new WebDownloadListener(this));

        // Index 0 makes the web view the first child of mainContent, so its siblings in the layout
        // are drawn above it. After this call the web view has a parent and cannot be added
        // anywhere else.
        mainContent.addView(this, 0);
        // The back button closes the whole Activity. Its touch listener only changes the image and
        // passes the event on.
        backButton.setOnClickListener(new FinishClickListener(this));
        backButton.setOnTouchListener(new CloseTouchListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));

        // Must run after context is set, because initMenu inflates the popup through it.
        initMenu();
        mobclickEnabled = false;
    }

    /**
     * GONE removes the title bar from layout entirely, so the content area takes its space.
     */
    public void hideTitleBar() {
        titleBar.setVisibility(GONE);
    }

    public FrameLayout getLayout() {
        return rootLayout;
    }

    /**
     * True while an element from the page is shown full screen in place of the web view.
     */
    public boolean hasCustomView() {
        return customView != null;
    }

    /**
     * Delegates to the chrome client, which changes nothing when no custom view is shown apart
     * from sending message 1.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    /**
     * Back steps through the page history only when no custom view is shown and there is history
     * to go back to. Otherwise the key goes to the default handling, and that includes Back on the
     * first page. Before going back it resets the host activity's share image to the default, so
     * an image set by the current page does not carry over.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK && customView == null
                && canGoBack()) {
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().shareImageUrl = "http://www.wordapp.example/mobile/image/share_logo.png";
            }
            goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Registers the bridges first so a page loaded from a string can call them. currentUrl is left
     * unchanged.
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addJsInterfaces();
        super.loadData(data, mimeType, encoding);
    }

    /**
     * Same as loadData: the bridges are registered before loading and currentUrl is left
     * unchanged.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addJsInterfaces();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Records the requested URL before loading, as the share fallback for while getUrl() is still
     * null.
     */
    @Override
    public void loadUrl(String url) {
        currentUrl = url;
        addJsInterfaces();
        super.loadUrl(url);
    }

    /**
     * Same sequence as the single-argument loadUrl, with the extra headers passed through.
     */
    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        currentUrl = url;
        addJsInterfaces();
        super.loadUrl(url, headers);
    }

    /**
     * Runs before every load. It also resets the host activity's share image to the default each
     * time, so a page must call shareimageurl.setSImageUrl after every load to keep its own image.
     */
    private void addJsInterfaces() {
        System.out.println(jsInterfacesAdded);

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().shareImageUrl = "http://www.wordapp.example/mobile/image/share_logo.png";
        }

        // The video bridge is created once and holds the same chromeClient that was installed in
        // init.
        if (!jsInterfacesAdded) {
            addJavascriptInterface(new VideoChromeBridge(this, chromeClient), "_VideoEnabledWebView");
            jsInterfacesAdded = true;
        }
        // These five bridges are created anew on each load. Each holds only this view, so the new
        // objects behave like the old ones. The second argument is the global name that page
        // script uses, for example androidNet.getNet().
        addJavascriptInterface(new JsShareContentInterface(this), "sharecontent");
        addJavascriptInterface(new JsShareImageInterface(this), "shareimageurl");
        addJavascriptInterface(new JsDeviceInterface(this), "androidID");
        addJavascriptInterface(new JsNetInterface(this), "androidNet");
        addJavascriptInterface(new JsDownloadInterface(this), "downloadInterface");
    }

    /**
     * Builds the overflow popup once. MoreClickListener shows this same PopupWindow, and every
     * item listener dismisses it.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initMenu() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popmenu_webview, null);
        // The width is half the screen width, truncated: a 1080-pixel screen gives 540. The height
        // wraps the menu's content.
        menuPopup = new PopupWindow(contentView, (int) (ScreenUtils.getScreenWidth(context)/2.0), ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setFocusable(true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        // A fully transparent background drawable. PopupWindow needs a background on older
        // platforms before outside touches can dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        menuPopup.setBackgroundDrawable(dw);
        menuPopup.update();

        // Lets the content view take key focus, so MenuKeyListener receives the Menu key while the
        // focusable popup is showing.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new MenuKeyListener(this));

        LinearLayout wechatShare = (LinearLayout) contentView.findViewById(R.id.share_wechat);
        LinearLayout friendShare = (LinearLayout) contentView.findViewById(R.id.share_circle);
        LinearLayout browserOpen = (LinearLayout) contentView.findViewById(R.id.browser_layout);
        LinearLayout copyUrl = (LinearLayout) contentView.findViewById(R.id.copyurl_layout);
        LinearLayout qqzShare = (LinearLayout) contentView.findViewById(R.id.share_qq);
        LinearLayout weiboShare = (LinearLayout) contentView.findViewById(R.id.share_weibo);

        wechatShare.setOnClickListener(new ShareWechatClickListener(this));
        friendShare.setOnClickListener(new ShareCircleClickListener(this));
        qqzShare.setOnClickListener(new ShareQqClickListener(this));
        weiboShare.setOnClickListener(new ShareWeiboClickListener(this));
        browserOpen.setOnClickListener(new OpenBrowserClickListener(this));
        copyUrl.setOnClickListener(new CopyUrlClickListener(this));
    }

    /**
     * Affects only later share clicks, where the four share listeners read it.
     */
    public void setMobclick(boolean mobclick) {
        this.mobclickEnabled = mobclick;
    }
}
