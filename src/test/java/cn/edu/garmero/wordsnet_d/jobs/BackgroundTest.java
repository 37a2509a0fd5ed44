/*
 * Covers the app's background duties in a Robolectric process, each against a fresh server:
 * analytics logging, chat notifications, remote config and ads, connectivity watching, and the
 * upload of experience and beans. Analytics is checked by scanning the log entries kept under its
 * tag. The chat test sends messages as another member first and only then builds the app's chat
 * helper, so they count as arrived while the user was away. The config tests use the time of the
 * last config fetch to tell whether a fetch ran. Connectivity is faked by setting the shadow
 * network info and broadcasting the change, and a listener registered with VipManager records
 * which VIP functions get checked.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewMode;
import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.chat.ChatHelper;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatRoomLoader;
import cn.edu.garmero.wordsnet_d.config.EarnWealthDialog;
import cn.edu.garmero.wordsnet_d.config.ExperienceApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.NotifyActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.util.AdLoader;
import cn.edu.garmero.wordsnet_d.util.AdUtils;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.vip.VipManager;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J64-J68: push and analytics, chat notifications, remote config and ads, connectivity, exp and beans. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The Robolectric application, used as the context for preferences, system services and
     * singletons.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so accounts, beans and purchases start empty.
        AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static boolean logged(String text) {
        // Looks at every log line kept under the analytics tag and returns true if any message
        // contains the text; a line logged by an earlier screen of the same test also matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ J64 push and analytics

    @Test
    public void screensAndSwitchesReportToAnalytics() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(logged("onResume SettingActivity"));
        assertTrue(logged("onEvent ACTIVITY_RESUME = 设置"));
        // The lock-screen switch is turned off first, so clicking its row turns it on and logs
        // "enable".
        AppPreferences.setLockScreen(app, false);
        ListView list = settings.get().findViewById(R.id.setting_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Finds the row by its label and clicks the view that getView builds for it; every row
            // with that label gets clicked.
            if ("锁屏复习单词".equals(list.getAdapter().getItem(i))) list.getAdapter().getView(i, null, list).performClick();
        }
        assertTrue(logged("onEvent lock screen = enable"));
        settings.pause().stop().destroy();
        // Destroying the controller runs onPause and onDestroy, which log the pause and destroy
        // events.
        assertTrue(logged("onPause SettingActivity"));
        assertTrue(logged("onEvent ACTIVITY_DESTORY = 设置"));
    }

    // ------------------------------------------------------------------ J65 chat notifications

    private static EMCallBack quiet() {
        // A callback that ignores success and progress and fails the test with the server's
        // message on any error.
        return new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String message) { throw new AssertionError(message); }
            @Override public void onProgress(int progress, String status) { }
        };
    }

    @Test
    public void chatMessagesThatCameMeanwhileAreNotified() throws Exception {
        assertTrue(AppHost.signUp("chat1@example.com"));
        AppPreferences.setWordBookIndex(app, 1);
        // The chat receiver is the student id prefixed with "11"; the messages below are addressed
        // to it.
        String me = "11" + AppPreferences.getStudentId(app);
        // Another member writes while the user is away.
        EMChatManager.getInstance().login("bob", "pw", quiet());
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new CmdMessageBody("apply"));
        cmd.setAttribute("msg", "有同学申请加入你的小班");
        cmd.setReceipt(me);
        EMChatManager.getInstance().sendMessage(cmd);
        EMMessage text = EMMessage.createSendMessage(EMMessage.Type.TXT);
        text.addBody(new TextMessageBody("今天打卡了吗"));
        text.setReceipt(me);
        EMChatManager.getInstance().sendMessage(text);
        // Logs the other member out before the app's own chat helper starts, so the app connects
        // as the user.
        EMChatManager.getInstance().logout(null);

        // The chat helper is made once per process; Robolectric gives each test a new one.
        ZMApplication.chatHelper = new ChatHelper();
        ZMApplication.chatHelper.init(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loading the chat rooms after MainActivity is set up makes the helper pick up the
        // messages that were waiting and post notifications.
        new ChatRoomLoader(main, null).load();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notifications are posted asynchronously; this polls for up to 10 s for id 123 and
        // id 341.
        assertTrue(AppHost.until(() -> shadowOf(nm).getNotification(123) != null
                && shadowOf(nm).getNotification(341) != null, 10000));
        Notification apply = shadowOf(nm).getNotification(123);
        assertEquals("有同学申请加入你的小班", apply.tickerText.toString());
        // The intent saved in the notification's PendingIntent is the one a tap would start.
        Intent open = shadowOf(apply.contentIntent).getSavedIntent();
        assertEquals(NotifyActivity.class.getName(), open.getComponent().getClassName());
        // The extra's key is used as spelled; the notification's intent must carry it as true.
        assertTrue(open.getBooleanExtra("PERSONAL_NORIFICATION", false));
        assertNotNull(shadowOf(nm).getNotification(341).tickerText);
    }

    // ------------------------------------------------------------------ J66 remote config, ads

    /** An ad slot as the lock, rest and punch pages give AdLoader; counts the ads shown. */
    private final int[] shown = new int[1];

    private AdLoader slot(Context context, TextView text, ReviewMode mode) {
        // The context, text view, a throwaway View and the show callback are passed as the pages
        // pass them; the second argument is null.
        return new AdLoader(context, null, text, new View(context), () -> shown[0]++, mode);
    }

    @Test
    public void remoteConfigSetsUpTheAppAndTheLockScreenAd() {
        assertTrue(AppHost.signUp("config1@example.com"));
        AppPreferences.setWordBookIndex(app, 1);
        AppPreferences.setLearningWordBook(app, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The last fetch time falls within the past minute only once the config has been fetched
        // after startup, so it is how the test sees the fetch happen.
        assertTrue(AppHost.until(() -> System.currentTimeMillis() - AppPreferences.getLastDisTime(app) < 60_000, 10000));
        // The fetched config holds six ads.
        assertEquals(6, AdUtils.adList.size());
        assertTrue(AppPreferences.getUsPronounceWebsites(app).endsWith("/us-pronounce.example/"));

        // A lock screen opened before the config is there waits for it (the app's next fetch).
        AdUtils.adList = null;
        Activity lock = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView adText = new TextView(lock);
        slot(lock, adText, ReviewMode.LOCK).load();
        // With no ad list, load shows nothing and waits.
        assertEquals("", adText.getText().toString());
        // A last fetch 61 minutes ago is past the one-hour limit, so the resume below fetches
        // again.
        AppPreferences.setLastDisTime(app, System.currentTimeMillis() - 61 * 60_000L);
        main.pause().resume();
        // The refetch fills the ad list, and the slot that waited shows its ad.
        assertTrue(AppHost.until(() -> adText.getText().length() > 0, 10000));
        // The ad that waited for the config now shows the lock-screen ad of a university book.
        assertEquals("活动专区", adText.getText().toString());
        // The show callback ran exactly once, for the single ad shown.
        assertEquals(1, shown[0]);
        adText.performClick();
        // Clicking the ad opens WebViewActivity with the ad's address in the webview_url extra.
        Intent web = AppHost.nextStarted(lock);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.wordapp.example/app/acts.html", web.getStringExtra("webview_url"));
    }

    @Test
    public void adSlotIsPickedByTheConfiguredWeights() {
        // The weights are static and shared, so they are saved here and restored in finally for
        // the other tests.
        List<Double> saved = AdUtils.weights;
        try {
            AdUtils.weights = null;
            // With no weights configured no slot is picked, and -1 is returned.
            assertEquals(-1, AdUtils.pickWeightedIndex(3));
            AdUtils.weights = Arrays.asList(0.0, 0.0, 1.0);
            // All the weight sits on index 2, so 20 draws all return 2.
            for (int i = 0; i < 20; i++) assertEquals(2, AdUtils.pickWeightedIndex(3));
            // Only as many weights as the page has slots count.
            AdUtils.weights = Arrays.asList(1.0, 0.0, 5.0);
            // With 2 slots only 1.0 and 0.0 count and the 5.0 is ignored, so every draw is 0.
            for (int i = 0; i < 20; i++) assertEquals(0, AdUtils.pickWeightedIndex(2));
        } finally {
            AdUtils.weights = saved;
        }
    }

    @Test
    public void configIsFetchedAgainOnlyAfterAnHour() {
        assertTrue(AppHost.signUp("config2@example.com"));
        AppPreferences.setWordBookIndex(app, 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the fetch that startup makes before changing the last fetch time.
        assertTrue(AppHost.until(() -> System.currentTimeMillis() - AppPreferences.getLastDisTime(app) < 60_000, 10000));
        long recent = System.currentTimeMillis() - 30 * 60_000L;
        // 30 minutes is inside the one-hour limit, so the resume below must not fetch.
        AppPreferences.setLastDisTime(app, recent);
        main.pause().resume();
        // A fixed 2 s wait that gives any fetch time to run and overwrite the stored time.
        AppHost.until(() -> false, 2000);
        // The stored time has not moved, so no fetch happened.
        assertEquals(recent, (long) AppPreferences.getLastDisTime(app));

        // 62 minutes ago is past the limit, so this resume fetches and the time is renewed.
        AppPreferences.setLastDisTime(app, System.currentTimeMillis() - 62 * 60_000L);
        main.pause().resume();
        assertTrue(AppHost.until(() -> System.currentTimeMillis() - AppPreferences.getLastDisTime(app) < 60_000, 10000));
    }

    // ------------------------------------------------------------------ J67 connectivity watcher

    private final List<VipFunction> checked = new CopyOnWriteArrayList<>();
    private final StateListener vipWatcher = new StateListener() {
        @Override public void onOpen() { }
        // Only opened items are recorded; the test looks for the functions that came back open
        // from a check.
        @Override public void onOpenItem(VipFunction item) { checked.add(item); }
        @Override public void onClose() { }
        @Override public void onCloseItem(VipFunction item) { }
        @Override public void onFinish() { }
        @Override public void onFinishItem(VipFunction item) { }
    };

    /** The system reports a connectivity change: to the given network, or to none (-1). */
    private void connectivityChanges(int type) {
        // The shadow ConnectivityManager's active network is set first, so receivers that query it
        // see the new state.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means offline, so the active network is null; otherwise it is a
        // connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast carries EXTRA_NO_CONNECTIVITY true only for the offline case, as the
        // system sends it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, type < 0));
        // Receivers run on the main looper, so it is idled before the test reads NetworkState.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOnlineTheVipStatusIsCheckedAgain() {
        assertTrue(AppHost.signUp("net1@example.com"));
        // Grants this account a purchase on the server that the device does not know about yet.
        WordsServer.get().grantPurchase("net1@example.com", 215);
        VipManager.addVipListener(vipWatcher);
        try {
            // Going offline must not start a VIP check; 1.5 s later nothing has been recorded.
            connectivityChanges(-1);
            assertFalse(NetworkState.getInstance(app).isConnected());
            AppHost.until(() -> false, 1500);
            assertTrue(checked.isEmpty());

            // Coming back on Wi-Fi starts the check, which reports both functions within 10 s.
            connectivityChanges(ConnectivityManager.TYPE_WIFI);
            assertTrue(NetworkState.getInstance(app).getWifi());
            assertTrue(AppHost.until(() -> checked.contains(VipFunction.PIC) && checked.contains(VipFunction.Mnemonic), 10000));
            // The picture VIP bought on another device is open here now; the other is not.
            assertEquals(VipStatus.VIP_OPEN.code, AppPreferences.getLastVipStatus(app, VipFunction.PIC));
            assertTrue(AppPreferences.getLastVipStatus(app, VipFunction.Mnemonic) != VipStatus.VIP_OPEN.code);

            connectivityChanges(ConnectivityManager.TYPE_MOBILE);
            // Moving to mobile data sets mobile and clears Wi-Fi in NetworkState.
            assertTrue(NetworkState.getInstance(app).getMobile() && !NetworkState.getInstance(app).getWifi());
        } finally {
            // The listener is static in VipManager, so it is removed here, and Wi-Fi is restored
            // so the following tests start online.
            VipManager.removeVipListener(vipWatcher);
            connectivityChanges(ConnectivityManager.TYPE_WIFI);
        }
    }

    // ------------------------------------------------------------------ J68 exp, beans, achievements

    @Test
    public void expIsUploadedAndAchievementsEarnBeansOnce() {
        assertTrue(AppHost.signUp("exp1@example.com"));
        // Marking the experience as not yet uploaded, and then setting 120, gives uploadExperience
        // something to send.
        AppPreferences.setExpUpdated(app, false);
        AppPreferences.setExp2(app, 120);
        ExperienceApi.getInstance(app).uploadExperience();
        // The updated flag is set once the upload succeeds; index 1 of wealthAndExp is the
        // server's experience.
        assertTrue(AppHost.until(() -> AppPreferences.isExpUpdated(app), 10000));
        assertEquals(120, WordsServer.get().wealthAndExp("exp1@example.com")[1]);

        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The bean balance before the reward, so the checks below compare against it and not a
        // fixed number.
        int beans = WordsServer.get().wealthAndExp("exp1@example.com")[0];
        // The true flag makes the reward show a dialog naming the task and the beans earned.
        new EarnWealthDialog().request(screen, Achievement.change_nick.id, true);
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("换昵称", ((TextView) shown.findViewById(R.id.taskNameTv)).getText().toString());
        // The amount text ends with "豆+5", with any non-space prefix.
        assertTrue(((TextView) shown.findViewById(R.id.amount)).getText().toString().matches("\\S*豆\\+5"));
        // The server and the local database both hold the same new balance, 5 above the starting
        // one.
        assertEquals(beans + 5, WordsServer.get().wealthAndExp("exp1@example.com")[0]);
        assertEquals(beans + 5, WordDatabase.getInstance(app).getWealth());

        // A one-time achievement pays once; the random review reward every time.
        shown.dismiss();
        // change_nick has already been paid, so this request adds nothing; each of the two
        // consolidate requests adds 1, making beans + 7 in all.
        new EarnWealthDialog().request(screen, Achievement.change_nick.id, true);
        new EarnWealthDialog().request(screen, Achievement.consolidate.id, false);
        new EarnWealthDialog().request(screen, Achievement.consolidate.id, false);
        assertTrue(AppHost.until(() -> WordDatabase.getInstance(app).getWealth() == beans + 7, 10000));
        // An extra second, so any late or duplicate credit would show up on the server before the
        // check.
        AppHost.until(() -> false, 1000);
        assertEquals(beans + 7, WordsServer.get().wealthAndExp("exp1@example.com")[0]);
        // None of the three requests showed a new dialog, and the one dismissed above stays
        // closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expIsKeptEncryptedAndOfflineNotUploaded() {
        assertTrue(AppHost.signUp("exp2@example.com"));
        AppPreferences.setExp2(app, 4321);
        // The raw stored string does not contain the plain number, while getExp2 still reads back
        // 4321.
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("exp2", "");
        assertFalse(stored.contains("4321"));
        assertEquals(4321, AppPreferences.getExp2(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("exp2", "not-a-cipher").commit();
        // A stored value that is not a valid cipher reads back as -1 instead of failing.
        assertEquals(-1, AppPreferences.getExp2(app));

        AppPreferences.setExp2(app, 50);
        AppPreferences.setExpUpdated(app, false);
        // The current network flags are saved so they can be restored in finally for the other
        // tests.
        boolean wifi = NetworkState.getInstance(app).getWifi(), mobile = NetworkState.getInstance(app).getMobile();
        NetworkState.getInstance(app).setWifi(false);
        NetworkState.getInstance(app).setMobile(false);
        try {
            // With both Wi-Fi and mobile off, the upload is not sent; the 1.5 s wait gives it time
            // to show if it were.
            ExperienceApi.getInstance(app).uploadExperience();
            AppHost.until(() -> false, 1500);
        } finally {
            NetworkState.getInstance(app).setWifi(wifi);
            NetworkState.getInstance(app).setMobile(mobile);
        }
        // The flag is still false and the server's experience is not 50, so nothing was uploaded.
        assertFalse(AppPreferences.isExpUpdated(app));
        assertTrue(WordsServer.get().wealthAndExp("exp2@example.com")[1] != 50);
    }
}
