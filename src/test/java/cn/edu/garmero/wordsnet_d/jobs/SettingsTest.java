/*
 * Drives the app's settings, study reminder, voice pack, lock screen, help and feedback, and
 * update screens inside Robolectric and checks what each one stores, starts, posts or shows. Tests
 * build activities and services directly, click list rows, dialog items and buttons, then read
 * back preferences, the intents the shadows recorded, toasts, notifications and scheduled alarms.
 * Work that finishes later is awaited through AppHost.until with a time limit. Each test's changes
 * to the default time zone and to the NetworkState wifi and mobile flags are undone in tearDown,
 * using the values setUp recorded. The study reminder tests move the clock only by picking a time
 * zone, and the network tests fake connectivity through the ConnectivityManager shadow.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.broadcast.AlarmReceiver;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.PackManager;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.service.LockService;
import cn.edu.garmero.wordsnet_d.storage.StoragePaths;
import cn.edu.garmero.wordsnet_d.ui.activity.AboutUsActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ContactServiceActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.FeedBackForUMengActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.HelpCenterActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.HelpCenterAnswerActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LockActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingPlanActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.VocDownloadActivity;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import com.dalvelix.pyrus.lib.packdoanload.callback.DownloadCallback;
import com.dalvelix.pyrus.lib.packdoanload.callback.DownloadStateCallback;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadDispatcher;
import com.dalvelix.pyrus.lib.packdoanload.worker.ZipExtractor;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57-J62: settings, voice packs, lock screen, study reminder, help and feedback, update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Package name used to build the expected android.resource sound URIs and the component names
     * of faked running tasks.
     */
    private static final String PKG = "cn.edu.garmero.wordsnet_d";
    /**
     * Default zone captured when the test object is built, because atHour replaces the
     * process-wide default and tearDown must put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    /**
     * NetworkState flags read in setUp; network() changes them through refresh, so tearDown writes
     * them back.
     */
    private boolean wifi;
    private boolean mobile;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of reading the application and network state.
        AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
        // NetworkState is obtained through getInstance, so changes to it outlive the test unless
        // they are restored.
        wifi = NetworkState.getInstance(app).getWifi();
        mobile = NetworkState.getInstance(app).getMobile();
        // Every sound the app plays is one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Restores the zone first, so any test that ran atHour leaves local time as it found it.
        TimeZone.setDefault(zone);
        NetworkState.getInstance(app).setWifi(wifi);
        NetworkState.getInstance(app).setMobile(mobile);
    }

    private static SettingActivity openSettings() {
        // setup() runs the activity through create, start and resume, so the settings list is
        // filled before the helpers below read it.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The list position of the settings row with this title. */
    private static int row(SettingActivity a, String title) {
        // Each adapter item is compared to the title with equals, so it must be the title string
        // itself; a missing title fails the test here with the title in the message instead of
        // clicking some other row.
        ListView list = a.findViewById(R.id.setting_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) return i;
        }
        throw new AssertionError("no row " + title);
    }

    private static void click(SettingActivity a, String title) {
        ListView list = a.findViewById(R.id.setting_list);
        int pos = row(a, title);
        // Passes a null view and uses the position as the id, which is enough for an item click
        // listener that reads only the position.
        list.performItemClick(null, pos, pos);
    }

    /** The row's view, with its switch, as the list makes it. */
    static View rowView(SettingActivity a, String title) {
        ListView list = a.findViewById(R.id.setting_list);
        // A null convertView makes the adapter build a new row, so the switch inside it has
        // whatever click listener the adapter attaches, independent of the rows on screen.
        return list.getAdapter().getView(row(a, title), null, list);
    }

    private static String summary(SettingActivity a, String title) {
        ListView list = a.findViewById(R.id.setting_list);
        int pos = row(a, title);
        // Built fresh each call, so the text reflects the preferences as they stand after an
        // earlier choice.
        View v = list.getAdapter().getView(pos, null, list);
        return ((TextView) v.findViewById(R.id.view_setting_item_textview1)).getText().toString();
    }

    private static void choose(int which) {
        // Takes the most recent AlertDialog the shadow recorded, so it must follow the click that
        // opened the dialog; later calls act on that same dialog until another one is shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
    }

    private static String started(SettingActivity a) {
        Intent it = AppHost.nextStarted(a);
        // Returns null both when nothing was started and when the intent has no explicit
        // component.
        return it == null || it.getComponent() == null ? null : it.getComponent().getClassName();
    }

    // ------------------------------------------------------------------ J57 settings

    @Test
    public void settingsRowsOpenTheirScreensAndFlipSwitches() {
        SettingActivity a = openSettings();
        boolean auto = AppPreferences.isAutoPronunciation(a);
        // Clicking the whole row view, not the switch, must toggle the preference both ways, since
        // the check compares with the value before the click.
        rowView(a, "学习过程中自动发音").performClick();
        assertEquals(!auto, AppPreferences.isAutoPronunciation(a));

        click(a, "下载语音包");
        assertEquals(VocDownloadActivity.class.getName(), started(a));
        click(a, "更换单词学习计划");
        Intent plan = AppHost.nextStarted(a);
        assertEquals(SettingPlanActivity.class.getName(), plan.getComponent().getClassName());
        // The default of 0 makes a missing extra fail, so the plan screen has to receive startMode
        // 1 explicitly.
        assertEquals(1, plan.getIntExtra("startMode", 0));
        click(a, "帮助中心");
        assertEquals(HelpCenterActivity.class.getName(), started(a));
        click(a, "关于");
        assertEquals(AboutUsActivity.class.getName(), started(a));
    }

    @Test
    public void theNightModeSwitchRebuildsTheSettingsList() {
        // Word book 0 is chosen before MainActivity is built so that the main screen has a book to
        // set up.
        AppPreferences.setWordBookIndex(app, 0);
        Robolectric.buildActivity(MainActivity.class).setup(); // settings are opened from the main screen
        SettingActivity a = openSettings();
        int mode = DisplayModeHolder.getDisplayMode(a);
        rowView(a, "夜间模式").findViewById(R.id.tb).performClick();
        // The mode flips between 2 and 1: starting from 2 it must become 1, from any other value
        // it must become 2.
        assertEquals(mode == 2 ? 1 : 2, DisplayModeHolder.getDisplayMode(a));
        assertEquals("可在单词页面右上角修改", summary(a, "夜间模式"));
    }

    @Test
    public void choiceDialogsStoreTheChosenValue() {
        SettingActivity a = openSettings();
        click(a, "锁屏复习单词个数");
        // Item index 3 of the count dialog must store 7 words, and the summary must be rebuilt
        // from that number.
        choose(3);
        assertEquals(7, AppPreferences.getLockScreenWordsNum(a));
        assertEquals("复习7个单词", summary(a, "锁屏复习单词个数"));

        click(a, "修改熟词巩固模式");
        choose(1);
        assertEquals(1, AppPreferences.getConsolidateMode(a));
        assertEquals("经典认记模式", summary(a, "修改熟词巩固模式"));

        click(a, "默认发音");
        choose(1);
        assertFalse(AppPreferences.isUsPronounce(a));
        // No reopening click before this: choose acts again on the pronunciation dialog still held
        // as the latest one, so index 0 must turn US pronunciation back on.
        choose(0);
        assertTrue(AppPreferences.isUsPronounce(a));
    }

    @Test
    public void ringtoneChoiceMutesOrUsesTheBundledSound() {
        SettingActivity a = openSettings();
        click(a, "提醒铃声");
        choose(0);
        // Muting stores the four-letter text "null", not a null reference, so the check compares
        // strings.
        assertEquals("null", AppPreferences.getChooseNotificationRing(a));
        assertEquals("静音", summary(a, "提醒铃声"));

        click(a, "提醒铃声");
        choose(1);
        // The code names the bundled sound by number: it must stay R.raw.notify.
        assertEquals(2131099651, R.raw.notify);
        assertEquals("android.resource://" + PKG + "/" + R.raw.notify, AppPreferences.getChooseNotificationRing(a));
        assertEquals("默认铃声", summary(a, "提醒铃声"));
    }

    // ------------------------------------------------------------------ J60 study reminder

    /** Makes the local clock read the given hour now, by choosing the time zone. */
    private static Calendar atHour(int hour) {
        // Hour of day in UTC right now, the base from which the needed offset is computed.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The double modulo keeps the offset in 0..23 even when hour is below utc; for hour 10 at
        // 22 UTC, (10 - 22) % 24 is -12, then +24 gives 12, and % 24 leaves 12.
        int offset = ((hour - utc) % 24 + 24) % 24;
        // Offsets above 12 turn negative so the zone stays within -11..+12; for hour 23 at 2 UTC
        // the offset 21 becomes -3.
        if (offset > 12) offset -= 24;
        // The %+03d format always prints a sign and two digits, giving zone ids such as GMT+09:00
        // or GMT-03:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        Calendar now = Calendar.getInstance();
        // Confirms that the new default zone really gives the requested hour before any test
        // depends on it.
        assertEquals(hour, now.get(Calendar.HOUR_OF_DAY));
        return now;
    }

    private PendingIntent alarmSender() {
        // Same action and mode extra as the broadcasts the tests send to AlarmReceiver.
        Intent intent = new Intent("garmero.edu.cn.alarmreceiver.action").putExtra("mode", 1);
        // PendingIntent matching ignores extras, so cancelling with this sender removes any alarm
        // whose broadcast has the same action, no component and request code 1.
        return PendingIntent.getBroadcast(app, 1, intent, 0);
    }

    private ShadowAlarmManager.ScheduledAlarm clearedAlarms() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancels first, then reports any alarm still scheduled, so a null result means the shadow
        // holds no pending alarm.
        am.cancel(alarmSender());
        return shadowOf(am).getNextScheduledAlarm();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void reminderAlarmPostsTheStudyNotification() {
        atHour(10);
        AppPreferences.setStudyNotification(app, true);
        // Raising the should-review count by 3 above the reviewed count gives the reminder words
        // to announce, and the notification check below needs at least 3.
        AppPreferences.setTodayShouldReviewWordCount(app, AppPreferences.getTodayReviewWordCount(app) + 3);
        // Id 10 is the notification these tests look for; cancelling it removes one left over from
        // an earlier run.
        notifications().cancel(10);
        // No alarm may be pending before setAlarm, so the alarm found next can only come from that
        // call.
        assertNull(clearedAlarms());

        AlarmReceiver.setAlarm(app);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Fires the alarm by sending the broadcast held in its PendingIntent, which is what the
        // alarm manager would deliver.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // The notification can appear after the broadcast returns, so the test waits for it with
        // 5000 as the limit.
        AppHost.until(() -> shadowOf(notifications()).getNotification(10) != null, 5000);

        Notification n = shadowOf(notifications()).getNotification(10);
        // The ticker text has to show the count that WordDatabase reports for 10 words, not the
        // raised preference value.
        int count = WordDatabase.getInstance(app).getNewWordCount(app, 10);
        assertTrue(count >= 3);
        assertEquals("您有" + count + "个单词需要学习", n.tickerText.toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The default of 0 makes a missing start_mode fail; the notification must open
        // MainActivity with 1.
        assertEquals(1, open.getIntExtra("start_mode", 0));
        assertEquals("android.resource://" + PKG + "/" + R.raw.notify, n.sound.toString());
        assertTrue(app.getResources().openRawResource(R.raw.notify) != null);
        // The receiver arms the next alarm itself.
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void alarmFiresEveryTwoHoursByDayElseAtEightNextMorning() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Covers the edges of the daytime window: 5 and 21 fall just outside it, 6 and 20 just
        // inside, and 23 is late night.
        int[] hours = {5, 6, 20, 21, 23};
        for (int hour : hours) {
            Calendar now = atHour(hour);
            AlarmReceiver.setAlarm(app);
            long trigger = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs();
            long wait = trigger - now.getTimeInMillis();
            // Inside 6..20 the wait is two hours; outside it, (32 - hour) % 24 hours reaches 8
            // o'clock, so hour 5 waits 3 hours, hour 21 waits 11 and hour 23 waits 9.
            long expected = hour >= 6 && hour <= 20 ? 2 * 3600_000L : ((32 - hour) % 24) * 3600_000L;
            // The ten-second margin allows for time that passes between reading now and the
            // setAlarm call.
            assertTrue("hour " + hour + " waits " + wait, wait >= expected && wait < expected + 10_000);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(trigger);
            // Night hours must land exactly on 8 in the current local zone.
            if (hour < 6 || hour > 20) assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
            // After each call exactly one alarm remains, so setting the alarm again replaces the
            // earlier one instead of adding to it.
            assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        }
    }

    @Test
    public void noReminderAtNightWhenSwitchedOffOrWhileTheAppIsInFront() {
        Intent fire = new Intent("garmero.edu.cn.alarmreceiver.action").putExtra("mode", 1);
        AppPreferences.setTodayShouldReviewWordCount(app, AppPreferences.getTodayReviewWordCount(app) + 3);
        AppPreferences.setStudyNotification(app, true);

        // Case one: 23 is outside the daytime window, so no notification may appear even with the
        // switch on.
        atHour(23);
        notifications().cancel(10);
        clearedAlarms();
        new AlarmReceiver().onReceive(app, fire);
        assertNull(shadowOf(notifications()).getNotification(10));
        // Even at night the receiver must schedule the next alarm.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        atHour(12);
        // Case two: with the switch off at noon the receiver posts nothing and must also leave no
        // alarm behind.
        AppPreferences.setStudyNotification(app, false);
        clearedAlarms();
        new AlarmReceiver().onReceive(app, fire);
        assertNull(shadowOf(notifications()).getNotification(10));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // In front unless the lock screen is on top.
        AppPreferences.setStudyNotification(app, true);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(PKG, MainActivity.class.getName());
        // The shadow reports this list as the running tasks, with the app's MainActivity as the
        // top activity.
        shadowOf(am).setTasks(Collections.singletonList(task));
        assertTrue(AlarmReceiver.isAppForeground(app));
        new AlarmReceiver().onReceive(app, fire);
        assertNull(shadowOf(notifications()).getNotification(10));
        // The list holds this same task object, so changing its top activity takes effect without
        // calling setTasks again.
        task.topActivity = new ComponentName(PKG, LockActivity.class.getName());
        assertFalse(AlarmReceiver.isAppForeground(app));
        new AlarmReceiver().onReceive(app, fire);
        assertNotNull(shadowOf(notifications()).getNotification(10));
        // Clears the faked task list so the foreground check does not carry into later tests.
        shadowOf(am).setTasks(Collections.emptyList());
    }

    // ------------------------------------------------------------------ J58 voice packs

    /** Puts the device on the given network (-1: none), as the system reports it. */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 leaves no active network; any other value reports a connected, available network of
        // that type with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // NetworkState keeps its own flags, so it has to be refreshed before the app sees the
        // faked connection.
        NetworkState.getInstance(app).refresh(app);
    }

    /** The voice pack page's list (0: US, 1: UK) once the pack list has come from the server. */
    private static ListView packList(VocDownloadActivity a, int page) {
        View listLayout = a.findViewById(R.id.voc_download_list_layout);
        // The list layout becomes visible only once the server's pack list has arrived; the test
        // waits up to 10000 for it.
        assertTrue(AppHost.until(() -> listLayout.getVisibility() == View.VISIBLE, 10000));
        ViewPager pager = a.findViewById(R.id.download_voice_pack_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView lv = (ListView) pager.getChildAt(i);
            // Picks the page by the first item's title, so the check does not rely on the pager's
            // child order.
            if (((DownloadItem) lv.getAdapter().getItem(0)).getTitle().contains(page == 0 ? "美音" : "英音")) return lv;
        }
        throw new AssertionError("no page " + page);
    }

    /** The next service start that carries a pack to download (binding the service starts none). */
    private Intent startedDownload() {
        Intent it;
        // Drains the recorded service starts one at a time; starts without the download_package
        // extra are consumed and skipped, and null means none is left.
        while ((it = shadowOf(app).getNextStartedService()) != null) {
            if (it.hasExtra("download_package")) return it;
        }
        return null;
    }

    private static File voiceFile(String dir, String word) {
        // Files sit under the root dir, then the given dir, then the word's first letter; for
        // voice and abandon that is voice/a/abandon.voc under the root.
        return new File(StoragePaths.getInstance().getRootDir() + dir + "/" + word.charAt(0) + "/" + word + ".voc");
    }

    @Test
    public void downloadsAndInstallsAVoicePack() {
        // The shadow only records service starts without running them, so the test keeps this
        // instance and calls onStartCommand itself below.
        DownloadService service = AppHost.bindable(DownloadService.class);
        network(ConnectivityManager.TYPE_WIFI);
        AppPreferences.setUsPronounce(app, true);
        VocDownloadActivity a = Robolectric.buildActivity(VocDownloadActivity.class).setup().get();
        ListView us = packList(a, 0);
        assertEquals(3, us.getAdapter().getCount());
        DownloadItem pack = (DownloadItem) us.getAdapter().getItem(1);
        assertEquals("高级词汇美音包", pack.getTitle());
        // The pack list keeps the storage it was listed with (the device's): stay on it.
        new File(pack.getFilePath()).mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(new File(pack.getUnzipPath()).getParentFile().toPath());
        // The word file must not exist yet, so finding it later shows the install wrote it.
        assertFalse(voiceFile("voice", "abandon").exists());

        View row = us.getAdapter().getView(1, null, us);
        ImageView icon = row.findViewById(R.id.voice_pack_item_download_img);
        // Clicking the download icon on the built row must start DownloadService with the pack in
        // the intent.
        icon.performClick();
        Intent start = startedDownload();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        service.onStartCommand(start, 0, 1);

        // Download, unzip and install run asynchronously; the toast ending with the success text
        // marks the end, with 20000 as the limit.
        assertTrue(AppHost.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("装载成功"), 20000));
        assertTrue(voiceFile("voice", "abandon").exists());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // An installed pack keeps its icon visible but not clickable, which is how it shows as
        // installed.
        assertFalse(icon.isClickable());
        // Shown as installed from now on.
        VocDownloadActivity again = Robolectric.buildActivity(VocDownloadActivity.class).setup().get();
        ListView us2 = packList(again, 0);
        // A new activity must read the installed state back, not just keep it in the old view.
        assertFalse(us2.getAdapter().getView(1, null, us2).findViewById(R.id.voice_pack_item_download_img).isClickable());
    }

    @Test
    public void packDownloadAsksOnMobileDataAndNeedsANetwork() {
        AppHost.bindable(DownloadService.class);
        VocDownloadActivity a = Robolectric.buildActivity(VocDownloadActivity.class).setup().get();
        ListView uk = packList(a, 1);
        View icon = uk.getAdapter().getView(0, null, uk).findViewById(R.id.voice_pack_item_download_img);

        network(-1);
        // With no network the click must only show the error toast and start no download.
        icon.performClick();
        assertEquals("网络连接异常,请检查网络再试", ShadowToast.getTextOfLatestToast());
        assertNull(startedDownload());

        network(ConnectivityManager.TYPE_MOBILE);
        icon.performClick();
        // On mobile data nothing starts until the confirm dialog's ok button is pressed.
        assertNull(startedDownload());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_ok).performClick();
        Intent start = startedDownload();
        // The started intent must carry the same pack the row shows, compared by URL.
        assertEquals(((DownloadItem) uk.getAdapter().getItem(0)).getUrl(),
                ((DownloadItem) start.getParcelableExtra("download_package")).getUrl());
    }

    @Test
    public void aDownloadWhoseChecksumDiffersIsDeleted() throws Exception {
        // The pack list from PackManager may not have arrived yet, so a null list is awaited for
        // up to 10000 before its first item is used.
        DownloadItem good = PackManager.getInstance().getPics() == null ? null : PackManager.getInstance().getPics().get(0);
        if (good == null) {
            assertTrue(AppHost.until(() -> PackManager.getInstance().getPics() != null, 10000));
            good = PackManager.getInstance().getPics().get(0);
        }
        new File(good.getFilePath()).mkdirs();
        // Copies the good item's size, URL, directory and unzip path but gives a different first
        // field, which the test relies on as the checksum, and the file name .bad_pack.
        DownloadItem bad = new DownloadItem("0123456789abcdef0123456789abcdef", "bad", "", good.getSize(),
                good.getUrl(), ".bad_pack", good.getFilePath(), good.getUnzipPath(), null);
        List<String> outcome = new ArrayList<>();
        DownloadCallback callback = new DownloadCallback() {
            @Override public void onFinish(DownloadItem item) { outcome.add("ok " + item.getFileName()); }
            @Override public void onError(DownloadItem item) { outcome.add("error " + item.getFileName()); }
            @Override public void onProgress(DownloadItem item, float progress, float all) { }
        };
        // The dispatcher's listener registration is static; it is removed in finally so later
        // tests get no callbacks from it.
        DownloadDispatcher.addListener(callback);
        try {
            new DownloadDispatcher(bad).startDownload();
            new DownloadDispatcher(good).startDownload();
            // Both downloads report once each, so two outcomes means both have finished, either
            // way.
            assertTrue(AppHost.until(() -> outcome.size() == 2, 20000));
        } finally {
            DownloadDispatcher.removeListener(callback);
        }
        assertTrue(outcome.toString(), outcome.contains("error .bad_pack") && outcome.contains("ok " + good.getFileName()));
        // The file that failed its check must be gone, while the good one stays at its directory
        // plus file name.
        assertFalse(new File(good.getFilePath() + ".bad_pack").exists());
        assertTrue(new File(good.getFilePath() + good.getFileName()).exists());
    }

    @Test
    public void extractionKeepsChineseNamesAndRefusesEntriesOutsideTheTarget() throws Exception {
        String dir = StoragePaths.getInstance().getDownloadDir();
        // The archive's path is the download dir with .evil appended, the same as the item's
        // directory plus its file name .evil.
        File zip = new File(dir + ".evil");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("voice/e/evil.voc"));
            out.write(1);
            out.putNextEntry(new ZipEntry("voice/词/单词.voc"));
            out.write(1);
            // This entry's path climbs out of the target directory; it is written last, after the
            // two entries that are allowed.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
        }
        File unzipTo = new File(dir, "target");
        unzipTo.mkdirs();
        DownloadItem item = new DownloadItem("", "evil", "", zip.length(), "http://none/evil.zip", ".evil", dir,
                unzipTo.getPath() + "/", null);
        List<String> outcome = new ArrayList<>();
        DownloadStateCallback callback = new DownloadStateCallback() {
            // The test records onPause as done and onCancel as failed.
            @Override public void onPause(DownloadItem i) { outcome.add("done"); }
            @Override public void onCancel(DownloadItem i) { outcome.add("failed"); }
            @Override public void onWait(DownloadItem i) { }
        };
        ZipExtractor.addListener(callback);
        try {
            new ZipExtractor().extractAsync(item);
            assertTrue(AppHost.until(() -> !outcome.isEmpty(), 10000));
        } finally {
            ZipExtractor.removeListener(callback);
        }
        // Exactly one callback is expected, the cancel, so the refused entry has to end the
        // extraction as a failure.
        assertEquals("[failed]", outcome.toString());
        assertFalse(new File(dir, "outside.txt").exists());
        // Entries written before the refused one stay in place, and the non-ASCII directory and
        // file names keep their characters.
        assertTrue(new File(unzipTo, "voice/词/单词.voc").exists());
        // The archive must be deleted even though the extraction failed.
        assertFalse(zip.exists());
    }

    // ------------------------------------------------------------------ J59 lock screen

    private static String startedActivity() {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Unlike started(), this reads the application's queue and expects every intent there to
        // have a component.
        return it == null ? null : it.getComponent().getClassName();
    }

    @Test
    public void lockScreenReviewShowsTodaysWordsWhenTheScreenGoesOff() {
        // Starting with the lock screen off makes the row click turn it on and start LockService.
        AppPreferences.setLockScreen(app, false);
        AppPreferences.setLockScreenWordsNum(app, 5);
        SettingActivity settings = openSettings();
        rowView(settings, "锁屏复习单词").performClick();
        assertTrue(AppPreferences.isLockScreen(app));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), start.getComponent().getClassName());

        // The service has to be created and started by hand with the recorded intent, since starts
        // are only recorded.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class, start).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcast receivers run on the main looper, so it must idle before the started activity
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());

        LockActivity a = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        ViewPager words = a.findViewById(R.id.word_detail_pager);
        // The page count has to equal the lock screen word count set above.
        assertEquals(5, words.getAdapter().getCount());
        assertTrue(((TextView) a.findViewById(R.id.date_text)).getText().toString().contains("星期"));
        // Back does not leave the lock screen; the home key does.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Only the home key reason may close the lock screen; the recentapps reason is sent first
        // and must leave it open.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Destroying the service at the end ends this test's service instance.
        service.destroy();
    }

    @Test
    public void lockServiceRestartsItselfUntilSwitchedOff() {
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        AppPreferences.setLockScreen(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With the lock screen switched off, turning the screen off must start no activity.
        assertNull(startedActivity());

        service.destroy();
        // Destroying the service without stop() must record a new start of LockService, even with
        // the preference off.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), restart.getComponent().getClassName());

        service = Robolectric.buildService(LockService.class).create().startCommand(0, 2);
        LockService.stop(app);
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // After LockService.stop the destroy must start nothing, which is what ends the restarts.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockScreenClockShowsChargingState() {
        AppPreferences.setLockScreenWordsNum(app, 1);
        LockActivity a = Robolectric.buildActivity(LockActivity.class).setup().get();
        TextView power = a.findViewById(R.id.power_text);
        // The percentage comes from level over scale: 37 of 50 is 74%.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_CHARGING).putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在充电74%", power.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_FULL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电量已满", power.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        // Discharging clears the text.
        assertEquals("", power.getText().toString());
        a.finishLock();
    }

    // ------------------------------------------------------------------ J61 help, feedback, contact

    private static Reply lastReply() {
        List<Reply> replies = new FeedbackAgent(RuntimeEnvironment.getApplication()).getDefaultConversation().getReplyList();
        // The default conversation's last reply, or null when it has none.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    @Test
    public void helpAnswerLeadsToFeedbackThatIsSent() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ListView questions = help.findViewById(R.id.help_center_lv);
        // The help list must show sixteen entries, and clicking position 8 must open the Q8 and A8
        // strings, so the click position matches the string index.
        assertEquals(15 + 1, questions.getAdapter().getCount());
        questions.performItemClick(null, 8, 8);
        Intent answer = AppHost.nextStarted(help);
        assertEquals(HelpCenterAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(app.getString(R.string.help_center_Q8), answer.getStringExtra("question"));
        assertEquals(app.getString(R.string.help_center_A8), answer.getStringExtra("answer"));

        HelpCenterAnswerActivity a = Robolectric.buildActivity(HelpCenterAnswerActivity.class, answer).setup().get();
        // The Q8 answer is shown in answer_tv_1; the Q0 answer in the contact test is shown in
        // answer_tv instead.
        assertEquals(View.VISIBLE, a.findViewById(R.id.answer_tv_1).getVisibility());
        a.findViewById(R.id.ask_btn).performClick();
        Intent fb = AppHost.nextStarted(a);
        assertEquals(FeedBackForUMengActivity.class.getName(), fb.getComponent().getClassName());
        // Asking from an answer leaves both the answer and the help center screens finishing.
        assertTrue(a.isFinishing() && help.isFinishing());

        FeedBackForUMengActivity f = Robolectric.buildActivity(FeedBackForUMengActivity.class, fb).setup().get();
        ListView replies = f.findViewById(R.id.fb_reply_list);
        int before = replies.getAdapter().getCount();
        ((EditText) f.findViewById(R.id.fb_send_content)).setText("单词发音不对");
        f.findViewById(R.id.fb_send_btn).performClick();
        // The send is handled through the main looper, so it must idle before the reply list
        // grows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, replies.getAdapter().getCount());
        Reply sent = lastReply();
        assertEquals("单词发音不对", sent.content);
        assertEquals(Reply.STATUS_SENT, sent.status);
        // The feedback contact must carry the student id as text.
        assertEquals("" + AppPreferences.getStudentId(app),
                new FeedbackAgent(app).getUserInfo().getContact().get("studentId"));
    }

    @Test
    public void feedbackWrittenOfflineIsKeptAsADraft() {
        network(-1);
        FeedBackForUMengActivity f = Robolectric.buildActivity(FeedBackForUMengActivity.class).setup().get();
        Reply last = lastReply();
        ((EditText) f.findViewById(R.id.fb_send_content)).setText("离线写的反馈");
        f.findViewById(R.id.fb_send_btn).performClick();
        assertEquals("网络未连接，提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        Reply now = lastReply();
        // Sending offline must add no reply: if there was none there is still none, otherwise the
        // last reply keeps the same reply_id.
        assertTrue(last == null ? now == null : now != null && last.reply_id.equals(now.reply_id));

        network(ConnectivityManager.TYPE_WIFI);
        FeedBackForUMengActivity again = Robolectric.buildActivity(FeedBackForUMengActivity.class).setup().get();
        // The unsent text must be restored into a new feedback screen once the network is back.
        assertEquals("离线写的反馈", ((EditText) again.findViewById(R.id.fb_send_content)).getText().toString());
    }

    @Test
    public void contactPageAndOtherAnswersLeadToFeedback() {
        ContactServiceActivity c = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        c.findViewById(R.id.to_feedback_btn).performClick();
        assertEquals(FeedBackForUMengActivity.class.getName(), AppHost.nextStarted(c).getComponent().getClassName());

        Intent other = new Intent(app, HelpCenterAnswerActivity.class)
                .putExtra("question", app.getString(R.string.help_center_Q0)).putExtra("answer", app.getString(R.string.help_center_A0));
        HelpCenterAnswerActivity a = Robolectric.buildActivity(HelpCenterAnswerActivity.class, other).setup().get();
        // For Q0 the extra explanation view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.punch_explain_view).getVisibility());
        assertEquals(app.getString(R.string.help_center_A0), ((TextView) a.findViewById(R.id.answer_tv)).getText().toString());
    }

    // ------------------------------------------------------------------ J62 update

    @Test
    public void checkForUpdateOffersTheNewVersion() throws Exception {
        // Publishes version 2.0 with its notes split by #; the popup must show each part on its
        // own line.
        WordsServer.get().publishVersion(2, "2.0", "wordsnet_d_2.0.apk", "新增锁屏复习#修复同步问题");
        network(ConnectivityManager.TYPE_WIFI);
        SettingActivity a = openSettings();
        // The row summary must show the installed version, 1.0.
        assertEquals("1.0", summary(a, "检查更新"));
        click(a, "检查更新");
        assertTrue(AppHost.until(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing(), 10000));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("发现新版本 2.0", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        assertEquals("新增锁屏复习\n修复同步问题", ((TextView) popup.findViewById(R.id.description)).getText().toString());
        // On wifi the popup's reminder line must say the network is fine.
        assertEquals("当前网络连接正常", ((TextView) popup.findViewById(R.id.updateRemind1)).getText().toString());
        popup.findViewById(R.id.update_read_confirm_button).performClick();
        // The update is taken from an app market; this device has none.
        assertEquals("您未安装合适的应用市场软件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckSaysUpToDateOrOffline() {
        network(ConnectivityManager.TYPE_MOBILE);
        SettingActivity a = openSettings();
        click(a, "检查更新");
        // Without a newer version published here, a manual check on mobile data must only toast,
        // with no popup.
        assertTrue(AppHost.until(() -> "已经更新到最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(app).getLatestPopupWindow());

        network(-1);
        click(a, "检查更新");
        // With no network the same row must toast the connection warning.
        assertTrue(AppHost.until(() -> "请确认网络是否连接".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void automaticUpdateCheckRunsEveryThirdDayAndStaysQuiet() {
        network(ConnectivityManager.TYPE_WIFI);
        SettingActivity a = openSettings();
        View anchor = a.findViewById(R.id.popupwindow_mask);
        AppPreferences.setAutoCheckUpdateDate(app, DateUtil.dayBeforeYesterdayInt());
        // A last check dated the day before yesterday is not due yet, so the call returns false
        // and runs nothing.
        assertFalse(UpdateManager.checkUpdateIfNeeded(a, anchor));
        // -1 marks the check as due, so the next call returns true and starts one.
        AppPreferences.setAutoCheckUpdateDate(app, -1);
        int toasts = ShadowToast.shownToastCount();
        assertTrue(UpdateManager.checkUpdateIfNeeded(a, anchor));
        // The check stores today's date once it has run; the test waits up to 10000 for that.
        assertTrue(AppHost.until(() -> AppPreferences.getAutoCheckUpdateDate(app) == DateUtil.todayInt(), 10000));
        // An automatic check must show no toast, so the toast count must not change.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // With today stored, a second call in the same day returns false.
        assertFalse(UpdateManager.checkUpdateIfNeeded(a, anchor));
    }
}
