/*
 * Robolectric tests for syncing study data with a fresh stub server. Each test signs an account
 * up, changes local word, phrase, difficulty or reading records, starts a sync from the settings
 * list or from app startup, and then checks WordDatabase, EssayDao and AppPreferences. Sync
 * finishes asynchronously, so every outcome is awaited with AppHost.until, which polls a toast or
 * a stored value up to a timeout and returns false if the condition never holds. The helpers
 * senseOf and phraseDegreeOf return -1 when no log row exists, which is how the tests see that
 * logging out wiped the data.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.sync.DYWordLog;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WelcomeActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.NetworkState;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J63: sync learning data (words, phrases, reading) with the server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private Application app;
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so sign-up emails and sync versions from other tests cannot
        // affect it.
        AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
        db = WordDatabase.getInstance(app);
    }

    /**
     * Scans every word log in turn and returns the sense degree of the first one for wordId, or -1
     * if the table has none for it.
     */
    private static int senseOf(WordDatabase db, int wordId) {
        for (cn.edu.garmero.wordsnet_d.bean.sync.WordLog log : db.getAllWordLogs()) {
            if (log.getIndex_word_id() == wordId) return log.getSense_degree_fm();
        }
        return -1;
    }

    /**
     * Same scan over the phrase logs, returning the degree for dywordId or -1 when the phrase was
     * never logged.
     */
    private static int phraseDegreeOf(WordDatabase db, int dywordId) {
        for (DYWordLog log : db.getAllDyWordLogs()) {
            if (log.getDyword_id() == dywordId) return log.getDegree_fm();
        }
        return -1;
    }

    /** Taps "同步" in the settings and confirms the hint; true once the sync reports success. */
    private static boolean syncFromSettings() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.setting_list);
        // Position 1 of the settings list is the sync row; the click passes a null view and id 1.
        list.performItemClick(null, 1, 1);
        // The confirm popup is clicked only when isShowSyncHint returns false; when it returns
        // true the tap syncs directly, as the second tap in
        // theSyncHintCanBeTurnedOffAndTheRowShowsTheLastSync shows.
        if (!AppPreferences.isShowSyncHint(a)) {
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            popup.findViewById(R.id.sync_confirm_button).performClick();
        }
        // Toasts are cleared after the tap so a success toast from an earlier sync cannot end the
        // wait at once.
        ShadowToast.reset();
        return AppHost.until(() -> ShadowToast.showedToast("同步成功"), 20000);
    }

    @Test
    public void studyDataRoundTripsThroughTheServer() {
        // Syncing needs a logged-in account; a guest is sent to LoginActivity instead, as
        // aGuestIsSentToLogInAndOfflineNothingIsSent checks.
        assertTrue(AppHost.signUp("sync1@example.com"));
        // Local state to round-trip: word 107 gets sense degree 30 and familiarity 10, word 109 is
        // marked difficult, phrase 2 gets degree 10, and essay 1 gets an enter time and a read
        // time of 95; each one is checked again after logging back in.
        Word word = db.getWordById(107);
        word.setSenseDegree(30);
        word.setFamiliarity(10);
        db.insertWordLog(word);
        db.setDifficulty(1, 109);
        db.mergeDyWordLogs(Collections.singletonList(new DYWordLog(2, 20160601, 10, 1000)), true);
        EssayDao.getInstance().recordEnterTime(1);
        EssayDao.getInstance().recordReadTime(1, 95);

        assertTrue(syncFromSettings());
        // A successful sync leaves a positive sync version in the preferences.
        assertTrue(AppPreferences.getSyncVc(app) > 0);

        // Logging out wipes words and phrases (reading records stay: cleared here, as on another
        // device); logging back in brings all of it back from the server.
        LoginManager.getInstance(app).logout();
        // -1 from the helpers means logout removed the log rows themselves, not just their values.
        assertEquals(-1, senseOf(db, 107));
        assertEquals(-1, phraseDegreeOf(db, 2));
        assertFalse(db.isDifficult(109));
        // The essay logs are cleared by hand, so the read count of 1 checked later can only come
        // back from the server.
        EssayDao.getInstance().clearEssayLogs();
        assertTrue(AppHost.logIn("sync1@example.com"));
        // The restore after login runs in the background, so all three conditions are polled
        // together instead of being asserted once.
        assertTrue(AppHost.until(() -> senseOf(db, 107) == 30 && phraseDegreeOf(db, 2) == 10
                && EssayDao.getInstance().countReadEssays() == 1, 20000));
        assertTrue(db.isDifficult(109));
        assertTrue(EssayDao.getInstance().getReadEssayIds().contains("1"));
    }

    @Test
    public void mergedWordsKeepTheTimeTheyLastChangedLevel() {
        // now is in minutes while changed is in seconds, one hour (3600 s) ago; the expected value
        // must keep those units.
        int now = DateUtil.unixMinutes();
        long changed = DateUtil.unixSeconds() - 3600;
        // a word last tested ten days ago that changed level an hour ago, and a word today's plan
        // added, which has no change time yet
        db.mergeWordLogs(java.util.Arrays.asList(
                new cn.edu.garmero.wordsnet_d.bean.sync.WordLog(260, DateUtil.todayInt(), 20, 0, 0, 60,
                        now - 10 * 1440, 0, 0, now - 1440, 2, 0, 0, 0, 0, changed, 0, 0),
                new cn.edu.garmero.wordsnet_d.bean.sync.WordLog(262, DateUtil.todayInt(), 10, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)), true);
        // Reads back word 260's change time; the merge must store the given value, changed, rather
        // than replace it.
        long learned = 0;
        for (cn.edu.garmero.wordsnet_d.bean.sync.WordLog log : db.getAllWordLogs()) {
            if (log.getIndex_word_id() == 260) learned = log.getFm_change_time();
        }
        assertEquals(changed, learned);
    }

    @Test
    public void aGuestIsSentToLogInAndOfflineNothingIsSent() {
        // No sign-up has happened yet, so this tap is made as a guest.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ListView) a.findViewById(R.id.setting_list)).performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted(a).getComponent().getClassName());

        assertTrue(AppHost.signUp("sync2@example.com"));
        // The version is saved before the offline attempt, so an unchanged version later shows
        // that nothing reached the server.
        int vc = AppPreferences.getSyncVc(app);
        // The network flags are saved here and restored in finally, because
        // NetworkState.getInstance hands back the same object that later tests use.
        boolean wifi = NetworkState.getInstance(app).getWifi(), mobile = NetworkState.getInstance(app).getMobile();
        NetworkState.getInstance(app).setWifi(false);
        NetworkState.getInstance(app).setMobile(false);
        try {
            // With the hint flag true, syncFromSettings skips the popup and the tap goes straight
            // to the network check.
            AppPreferences.setShowSyncHint(app, true);
            assertFalse(syncFromSettings());
            assertTrue(ShadowToast.showedToast("请确认网络是否连接"));
            assertEquals(vc, AppPreferences.getSyncVc(app));
        } finally {
            NetworkState.getInstance(app).setWifi(wifi);
            NetworkState.getInstance(app).setMobile(mobile);
        }
    }

    @Test
    public void theSyncHintCanBeTurnedOffAndTheRowShowsTheLastSync() {
        assertTrue(AppHost.signUp("sync3@example.com"));
        // With the flag false, the tap brings up the popup, whose checkbox then sets the flag.
        AppPreferences.setShowSyncHint(app, false);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.setting_list);
        list.performItemClick(null, 1, 1);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((CheckBox) popup.findViewById(R.id.sync_showhint_checkbox)).setChecked(true);
        popup.findViewById(R.id.sync_confirm_button).performClick();
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("同步成功"), 20000));
        assertTrue(AppPreferences.isShowSyncHint(app));
        // The sync row is rebuilt through the adapter to read its text, which must show the stored
        // sync time formatted by DateUtil.formatDateTime.
        TextView last = list.getAdapter().getView(1, null, list).findViewById(R.id.view_setting_item_textview1);
        assertEquals("上一次同步时间:" + DateUtil.formatDateTime(AppPreferences.getSyncTime(app)), last.getText().toString());

        int vc = AppPreferences.getSyncVc(app);
        ShadowToast.reset();
        // The flag is now true, so this tap syncs with no popup and must raise the version again.
        list.performItemClick(null, 1, 1);
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("同步成功"), 20000));
        assertTrue(AppPreferences.getSyncVc(app) > vc);
    }

    @Test
    public void startUpSyncsOnceADay() {
        assertTrue(AppHost.signUp("sync4@example.com"));
        AppPreferences.setWordBookIndex(app, 1);
        // An auto-sync date of -1 never matches today, so the next startup is due to sync.
        AppPreferences.setAutoSyncDateAfterStartup(app, -1);
        long before = AppPreferences.getSyncTime(app);
        // The stub server's clock is moved ahead before each startup, so a new sync would store a
        // later sync time than the one saved before.
        WordsServer.get().shiftClock(60_000);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Startup records today's date once its sync is done, which is what the wait checks.
        assertTrue(AppHost.until(() -> AppPreferences.getAutoSyncDateAfterStartup(app) == DateUtil.todayInt(), 20000));
        long synced = AppPreferences.getSyncTime(app);
        assertTrue(synced > before);

        WordsServer.get().shiftClock(60_000);
        StartupTest.start();
        // The condition is always false, so this only waits out the timeout to let any background
        // sync finish; an unchanged sync time then shows the second start on the same day did not
        // sync.
        AppHost.until(() -> false, 3000);
        assertEquals(synced, AppPreferences.getSyncTime(app));
    }
}
