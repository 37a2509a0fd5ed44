/*
 * Robolectric tests that drive the credit mall screen and the general web page screen from the
 * outside. Each test checks which address the screen's WebView loads, which JavaScript bridges are
 * attached, and how its WebViewClient handles links. A test usually signs up a user and clicks a
 * view on the main screen's discovery tab. It then captures the intent that click started and
 * builds that activity from it with Robolectric. webViewOf finds the page inside the window, and
 * call invokes bridge methods the way page script would.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.ui.activity.CreditActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44 the credit mall, J45 web pages and their JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * The Robolectric application, used to build intents, read the package's version code, reach
     * the clipboard and find the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WordsServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its server from AppHost.freshServer. The mall test asks it for the user
        // id that the expected URL must carry.
        server = AppHost.freshServer();
    }

    /** The discovery tab of the logged-in user's main screen, once the server's config came. */
    private static MainActivity discovery() {
        MainActivity main = ClassesTest.main();
        // Page index 2 is the discovery tab, which holds the jifen and study_data views the tests
        // click.
        main.selectPage(2);
        return main;
    }

    /** The web view a screen shows (the first in its window). */
    private static WebView webViewOf(ViewGroup root) {
        // Depth-first, in child order: a WebView nested in a FrameLayout inside the decor view's
        // LinearLayout is found through two recursive calls. The first match wins, and null comes
        // back only if no branch has one.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) return (WebView) root.getChildAt(i);
            if (root.getChildAt(i) instanceof ViewGroup) {
                WebView inner = webViewOf((ViewGroup) root.getChildAt(i));
                if (inner != null) return inner;
            }
        }
        return null;
    }

    private static Object call(Object bridge, String method) throws Exception {
        // getMethod finds only public methods, inherited ones included, that take no arguments. A
        // bridge method with parameters would throw NoSuchMethodException here.
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true); // as the page's script calls it
        // Since Android 4.2 a page's script sees only methods marked @JavascriptInterface. A
        // method without the mark fails the test even though reflection could still invoke it.
        assertNotNull(method + " is for JavaScript", m.getAnnotation(android.webkit.JavascriptInterface.class));
        return m.invoke(bridge);
    }

    // ------------------------------------------------------------------ J44

    /** The credit mall the logged-in user's discovery tab opens. */
    private CreditActivity creditMall() {
        MainActivity main = discovery();
        main.findViewById(R.id.jifen).performClick();
        // A one-element array, because the lambda below may assign to an array slot but not to a
        // local variable.
        Intent[] mall = {null};
        assertTrue(AppHost.until(() -> (mall[0] = AppHost.nextStarted(main)) != null, 10000));
        assertEquals(CreditActivity.class.getName(), mall[0].getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its WebView has
        // already loaded the URL from the intent.
        return Robolectric.buildActivity(CreditActivity.class, mall[0]).setup().get();
    }

    @Test
    public void theCreditMallOpensTheServersPageForTheUser() {
        assertTrue(AppHost.signUp("mall44@test.cn"));
        CreditActivity mall = creditMall();
        WebView page = webViewOf((ViewGroup) mall.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        // For a user whose server id is 5, the loaded address must end with
        // "/youqu/duiba/credit.htm?uid=5".
        assertTrue(url, url.endsWith("/youqu/duiba/credit.htm?uid=" + server.userId("mall44@test.cn")));
        assertNotNull(shadowOf(page).getJavascriptInterface("duiba_app"));
    }

    @Test
    public void theMallsLinksShareOpenAnotherPageAndGoBack() {
        assertTrue(AppHost.signUp("link44@test.cn"));
        CreditActivity mall = creditMall();
        WebView page = webViewOf((ViewGroup) mall.getWindow().getDecorView());
        // Calling shouldOverrideUrlLoading directly stands in for the page navigating. A true
        // result means the screen handled the address itself rather than letting the WebView load
        // it.
        WebViewClient links = shadowOf(page).getWebViewClient();
        // a share link offers the share button, which asks where to share
        assertTrue(links.shouldOverrideUrlLoading(page, "http://mall.example/client/dbshare?content=T|D|http://i.example/a.png|http://l.example/"));
        // The share button only responds after a share link has been seen, so this click must come
        // after the dbshare call.
        mall.findViewById(R.id.view_title_bar_tv1).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        // dbnewopen opens the page in a new mall screen
        assertTrue(links.shouldOverrideUrlLoading(page, "http://mall.example/item?dbnewopen"));
        Intent opened = AppHost.nextStarted(mall);
        assertEquals(CreditActivity.class.getName(), opened.getComponent().getClassName());
        // The new screen is given the address with "dbnewopen" replaced by "none":
        // "item?dbnewopen" becomes "item?none".
        assertEquals("http://mall.example/item?none", opened.getStringExtra("url"));
        // a phone number dials; another page of the mall loads in place
        assertTrue(links.shouldOverrideUrlLoading(page, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, AppHost.nextStarted(mall).getAction());
        assertTrue(links.shouldOverrideUrlLoading(page, "http://mall.example/list"));
        assertEquals("http://mall.example/list", shadowOf(page).getLastLoadedUrl());
        // dbback closes the screen
        links.shouldOverrideUrlLoading(page, "http://mall.example/?dbback");
        assertTrue(mall.isFinishing());
    }

    // ------------------------------------------------------------------ J45

    @Test
    public void discoveryOpensStudyMaterialsWithTheirBridges() throws Exception {
        assertTrue(AppHost.signUp("web45@test.cn"));
        MainActivity main = discovery();
        main.findViewById(R.id.study_data).performClick();
        Intent intent = AppHost.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("学习资料", intent.getStringExtra("webview_title"));
        assertEquals("http://m.wordapp.example/app/learn.html", intent.getStringExtra("webview_url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView page = webViewOf((ViewGroup) web.getWindow().getDecorView());
        assertEquals("http://m.wordapp.example/app/learn.html", shadowOf(page).getLastLoadedUrl());
        // the page's script reaches the app through its bridges
        Object device = shadowOf(page).getJavascriptInterface("androidID");
        // invoke boxes the bridge's int into an Integer, so this comparison also fails if the
        // bridge returns the version as text.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode,
                call(device, "getVersionCode"));
        // Only the presence of a value is checked, since what getNet reports depends on
        // Robolectric's network state.
        assertNotNull(call(shadowOf(page).getJavascriptInterface("androidNet"), "getNet"));
        assertNotNull(shadowOf(page).getJavascriptInterface("sharecontent"));
        assertNotNull(shadowOf(page).getJavascriptInterface("shareimageurl"));
        assertNotNull(shadowOf(page).getJavascriptInterface("downloadInterface"));
        assertNotNull(shadowOf(page).getJavascriptInterface("_VideoEnabledWebView"));
        // a link to another site opens outside, away from the bridges; one of its own site loads in place
        WebViewClient links = shadowOf(page).getWebViewClient();
        // The host decides: other.example leaves the app as a started intent carrying the address,
        // while m.wordapp.example stays in the WebView.
        assertTrue(links.shouldOverrideUrlLoading(page, "http://other.example/page.html"));
        assertEquals("http://other.example/page.html", AppHost.nextStarted(web).getDataString());
        assertTrue(links.shouldOverrideUrlLoading(page, "http://m.wordapp.example/app/more.html"));
        assertEquals("http://m.wordapp.example/app/more.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theWebPagesMenuCopiesAndOpensItsAddress() {
        // The extra carries "&amp;" so the test can see the screen decode it to "&" before
        // loading.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("webview_url", "http://m.wordapp.example/app/acts.html?a=1&amp;b=2")
                .putExtra("webview_title", "活动专区");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView page = webViewOf((ViewGroup) web.getWindow().getDecorView());
        // the address comes with its HTML entities undone
        assertEquals("http://m.wordapp.example/app/acts.html?a=1&b=2", shadowOf(page).getLastLoadedUrl());
        web.findViewById(R.id.webview_more).performClick();
        // The popup is the newest one the shadow application recorded, opened by the webview_more
        // click.
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.copyurl_layout).performClick();
        assertEquals("链接已经复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the decoded address the page is showing, not the raw extra.
        assertEquals(page.getUrl(), clipboard.getText().toString());
        menu.findViewById(R.id.browser_layout).performClick();
        Intent browser = AppHost.nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page.getUrl(), browser.getDataString());
    }

    @Test
    public void webLinksStayInThePageAndOtherSchemesGoToTheirApps() {
        // No title extra is given, so the screen must open with only an address.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("webview_url", "http://m.wordapp.example/app/learn.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView page = webViewOf((ViewGroup) web.getWindow().getDecorView());
        WebViewClient links = shadowOf(page).getWebViewClient();
        // The same host over https still loads in place; only the host, not the scheme, keeps a
        // link inside.
        assertTrue(links.shouldOverrideUrlLoading(page, "https://m.wordapp.example/app/next.html"));
        assertEquals("https://m.wordapp.example/app/next.html", shadowOf(page).getLastLoadedUrl());
        // A scheme other than http or https goes to whatever app handles it, through an
        // ACTION_VIEW intent carrying the unchanged address.
        assertTrue(links.shouldOverrideUrlLoading(page, "market://details?id=x"));
        Intent market = AppHost.nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=x", market.getDataString());
    }
}
