/*
 * Robolectric tests that drive the share dialog, the companion-app entries and the rating entry
 * from the main screen, checking toasts, started intents and dialog state. Each test starts from a
 * fresh stub server and opens MainActivity on one tab through openMain. Packages the app looks for
 * are registered in the shadow package manager before the click that checks for them. Resolve
 * infos are added the same way to make a market intent resolvable. Only the picture-first share is
 * asynchronous, so only that test polls with AppHost.until; the others assert right after idling
 * the main looper.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.enums.PageSource;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ShowListenApp;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.ShareDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46-J47: sharing, companion apps and rating the app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Taken from RuntimeEnvironment in setUp; it is used as the Context for preferences and for
     * the shadow package manager.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the stub server before every test, so no sign-up, grant or preference left by
        // another test can change what the main screen shows.
        AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** The main screen of a guest who chose a book, on the given tab. */
    private MainActivity openMain(int tab) {
        // Storing book index 0 before the activity is built makes the main screen open as a guest
        // who has already chosen a book, not on a book-choice flow.
        AppPreferences.setWordBookIndex(app, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 holds the recommend button and tab 3 holds the listen, pyrus and rating entries
        // used below; tab 0 is used where only a host activity is needed.
        main.selectPage(tab);
        // Runs work the page switch posted to the main looper, so the tab's views exist and are
        // set up before the test clicks them.
        ShadowLooper.idleMainLooper();
        // Drops activities started while the screen opened, so each later getNextStartedActivity
        // returns only what the test's own click started.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Only the package name is set; the app's installed-package checks need nothing more here.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Always acts on the most recent dialog, so the share dialog must have been shown just before
     * this call.
     */
    private static void tapShareIcon(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Idling lets click handlers that post to the main looper finish (toasts, dismissals,
        // started activities) before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ J46 share

    @Test
    public void sharingTheAppToAnAbsentWeChatReportsFailure() {
        MainActivity main = openMain(2);
        main.findViewById(R.id.recommend).performClick();
        tapShareIcon(R.id.share_weixin);
        // No package was installed in this test, so the share is refused with a toast.
        assertEquals("分享失败，未安装微信", ShadowToast.getTextOfLatestToast());
        // The refusal must neither start an activity nor leave the dialog open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void installedQqGetsTheTextLinkAndPicture() {
        // The package is registered before the screen opens, and it is also the package the share
        // intent is aimed at.
        install("com.tencent.mobileqq");
        MainActivity main = openMain(2);
        main.findViewById(R.id.recommend).performClick();
        tapShareIcon(R.id.share_qq);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // Passing text as the message shows the actual share text if the check fails; the link
        // must be the last part of that text.
        assertTrue(text, text.contains("乐词很好用") && text.endsWith("http://www.vocabapp.example/word.php"));
        assertEquals("image/*", sent.getType());
        // The picture is sent as a stream Uri whose path must name a file that is not empty.
        assertTrue(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void weiboShareDrawsItsPictureFromTheServerFirst() {
        MainActivity main = openMain(0);
        // Building the dialog is enough to show it, since tapShareIcon reads the latest dialog.
        new ShareDialog(main, PageSource.mainActivity);
        tapShareIcon(R.id.share_sina);
        // the picture comes from the server on another thread, then the share is tried
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("分享失败，未安装微博"), 10000));
    }

    @Test
    public void unrankedLeaderboardOffersNoShare() {
        MainActivity main = openMain(0);
        // Passing 0 as the rank gives the unranked case: the icon grid is hidden, a text is shown,
        // and the cancel button becomes the acknowledge button.
        new ShareDialog(main, PageSource.leardboardtab1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.share_tablelayout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.show_text).getVisibility());
        Button ok = (Button) dialog.findViewById(R.id.share_cancel);
        assertEquals("好的", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    // ------------------------------------------------------------------ J47 companion apps, rating

    @Test
    public void listenEntryOpensTheAppOrItsIntroduction() {
        MainActivity main = openMain(3);
        main.findViewById(R.id.mine_listen).performClick();
        // With the companion package absent, the click opens the in-app introduction page instead.
        assertEquals(ShowListenApp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The check is made at click time, so installing after the screen is open changes the
        // result of the second click.
        install("cn.edu.garmero.listen");
        main.findViewById(R.id.mine_listen).performClick();
        Intent launch = shadowOf(main).getNextStartedActivity();
        // The launch intent is aimed at the installed package with ACTION_MAIN.
        assertEquals("cn.edu.garmero.listen", launch.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
    }

    @Test
    public void pyrusEntryShowsItsIntroductionOnceMarked() {
        MainActivity main = openMain(3);
        View dot = main.findViewById(R.id.pyrus_remind_img);
        // A fresh server and fresh preferences leave the reminder dot showing.
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.mine_pyrus).performClick();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
        // Opening the introduction hides the dot and stores 1 as the pyrus reminder preference, so
        // the dot stays hidden later.
        assertEquals(1, AppPreferences.getPyrusRemind(app));
    }

    @Test
    public void ratingNeedsAMarketOtherThanThePlayStore() {
        MainActivity main = openMain(3);
        main.findViewById(R.id.mine_like).performClick();
        // Stage one: no market intent resolves at all.
        assertEquals("您未安装合适的应用市场软件", ShadowToast.getTextOfLatestToast());

        // The market Uri carries the app's own package id; the same Intent is reused to register
        // resolvers in both stages below.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cn.edu.garmero.wordsnet_d"));
        // Stage two: the only resolver is com.android.vending, which the app does not accept for
        // rating, so the same toast must appear again.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, resolveInfo("com.android.vending"));
        // Resetting toasts first means the next assertion can only pass if the second click shows
        // the toast again.
        ShadowToast.reset();
        main.findViewById(R.id.mine_like).performClick();
        assertEquals("您未安装合适的应用市场软件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Stage three adds a second market; the app then starts a chooser whose target intent is
        // aimed at that market and keeps the market Uri.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, resolveInfo("com.example.market"));
        main.findViewById(R.id.mine_like).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.market", target.getPackage());
        assertEquals(market.getData(), target.getData());
    }

    /**
     * Builds the minimum ResolveInfo the package manager shadow needs; the activity name is the
     * package plus ".Market".
     */
    private static ResolveInfo resolveInfo(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Market";
        return info;
    }
}
