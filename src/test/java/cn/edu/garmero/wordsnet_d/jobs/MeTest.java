/*
 * Robolectric tests that drive the Me tab of the main screen and the pages it opens: bean and
 * level rule pages, the notices screen, learning statistics with sharing, and the punch-in
 * calendar. Each test starts from a fresh stub server made in setUp, optionally signs up an
 * account through AppHost, seeds preferences or the word database, then builds activities and
 * checks their views and launched intents. Helpers open the Me tab with the launch queue emptied,
 * so started() sees only intents caused by the test's own taps. Server work is asynchronous, so
 * results are polled with AppHost.until for up to 10000 ms.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.NotifyActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalAccountActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PunchOutCalendarActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ShowRegularActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.StatisticsActivity;
import cn.edu.garmero.wordsnet_d.ui.view.CalendarView;
import cn.edu.garmero.wordsnet_d.ui.view.DayType;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48-J51: the Me page and its rule pages, notices, learning statistics, punch-in calendar. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Stub server replaced before every test; tests grant purchases on it and read back the punch
     * days it recorded.
     */
    private WordsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
        // Resets the word book index preference to 0 so every test starts from the same stored
        // choice.
        AppPreferences.setWordBookIndex(app, 0);
    }

    /** The main screen on the Me tab. */
    private MainActivity openMe() {
        // setup() drives the activity through create, start and resume; selectPage(3) then
        // switches to the Me tab, and idling the main looper runs the work it posted so the page
        // views are filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectPage(3);
        ShadowLooper.idleMainLooper();
        // Drops intents launched while the screen was set up, so started() only returns ones
        // caused by the test's taps.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive launches in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    private static void tapGrid(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.mine_gridview);
        // Builds the cell view through the adapter and passes the position as both position and
        // id, which fires the grid's item click listener as a real tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    // ------------------------------------------------------------------ J48 Me page, rule pages

    @Test
    public void mePageShowsTheServersBeansAndLeadsToTheBeanRules() {
        String me = "mine@me.cn";
        assertTrue(AppHost.signUp(me));
        // Balance text arrives from the server after the page opens, so it is polled rather than
        // read at once.
        server.grantPurchase(me, 1); // a paid pack of 60 beans
        MainActivity main = openMe();
        View page = main.findViewById(R.id.mine_gridview).getRootView();
        assertTrue(AppHost.until(() -> "学习豆 60".equals(text(page, R.id.bean_tv)), 10000));
        assertEquals("Lv.0", text(page, R.id.my_level));
        assertEquals("布衣", text(page, R.id.my_title));
        // The student number label is the literal prefix followed by the server's id for this
        // account.
        assertEquals("学号: 11" + server.userId(me), text(page, R.id.learn_number_tv));

        main.findViewById(R.id.bean_tv).performClick();
        Intent rules = started(main);
        assertEquals(ShowRegularActivity.class.getName(), rules.getComponent().getClassName());
        // The bean rule page is selected by the showType extra, here 4; the page is then built
        // from that same intent.
        assertEquals(4, rules.getIntExtra("showType", -1));
        ShowRegularActivity beans = Robolectric.buildActivity(ShowRegularActivity.class, rules).setup().get();
        assertTrue(text(beans.getWindow().getDecorView(), R.id.name).endsWith("豆"));
        assertEquals(3, ((ViewGroup) beans.findViewById(R.id.regular_container)).getChildCount());
    }

    @Test
    public void levelAndTitleFollowTheExp() {
        assertTrue(AppHost.signUp("level@me.cn"));
        // With 30000 exp the page shows level 2 and the bar text is exp over the next threshold,
        // 30000/50000.
        AppPreferences.setExp2(app, 30000);
        MainActivity main = openMe();
        assertEquals("Lv.2", text(main.getWindow().getDecorView(), R.id.my_level));
        assertEquals("秀才", text(main.getWindow().getDecorView(), R.id.my_title));
        assertEquals("30000/50000", text(main.getWindow().getDecorView(), R.id.exp_tv));

        // At the top level the exp text is the bare number and the progress bar is hidden.
        AppPreferences.setExp2(app, 1000000); // past the last threshold: the top level, no bar
        MainActivity top = openMe();
        assertEquals("Lv.9", text(top.getWindow().getDecorView(), R.id.my_level));
        assertEquals("翰林", text(top.getWindow().getDecorView(), R.id.my_title));
        assertEquals("1000000", text(top.getWindow().getDecorView(), R.id.exp_tv));
        assertEquals(View.GONE, top.findViewById(R.id.experience_pb).getVisibility());

        top.findViewById(R.id.exp_layout).performClick();
        Intent rules = started(top);
        // The exp rule page uses showType 2 and lists ten children in its level container.
        assertEquals(2, rules.getIntExtra("showType", -1));
        ShowRegularActivity exp = Robolectric.buildActivity(ShowRegularActivity.class, rules).setup().get();
        assertEquals(10, ((ViewGroup) exp.findViewById(R.id.exp_level_container)).getChildCount());
    }

    @Test
    public void guestSeesNoAccountAndIsSentToLogin() {
        // No signup here, so the page shows guest values: level 0, zero beans and no student
        // number row.
        MainActivity main = openMe();
        View page = main.getWindow().getDecorView();
        assertEquals("Lv.0", text(page, R.id.my_level));
        assertEquals("学习豆 0", text(page, R.id.bean_tv));
        assertEquals(View.GONE, main.findViewById(R.id.learn_number_layout).getVisibility());
        main.findViewById(R.id.avatar).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        // started() is called twice because each tap queues its own login intent; the second call
        // reads the second one.
        main.findViewById(R.id.mine_recommend).performClick(); // inviting needs an account too
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void avatarOfAnAccountOpensIt() {
        assertTrue(AppHost.signUp("avatar@me.cn"));
        MainActivity main = openMe();
        main.findViewById(R.id.avatar).performClick();
        assertEquals(PersonalAccountActivity.class.getName(), started(main).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ J49 messages and notices

    @Test
    public void bellOpensTheNoticesAndClearsTheDot() {
        // A personal-notify value of 1 makes the red dot visible; tapping the bell must hide it
        // and store -1.
        AppPreferences.setPersonalNofity(app, 1); // a personal message arrived
        MainActivity main = openMe();
        View dot = main.findViewById(R.id.notify_remind_img);
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.notify_img).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(-1, AppPreferences.getPersonalNofity(app));
        Intent open = started(main);
        assertEquals(NotifyActivity.class.getName(), open.getComponent().getClassName());

        NotifyActivity notices = Robolectric.buildActivity(NotifyActivity.class, open).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) notices.findViewById(R.id.notify_pager);
        // Opened from the bell, the notices screen shows page 1, whose web view must have loaded
        // the URL passed in the intent extra.
        assertEquals(1, pager.getCurrentItem()); // the web notices
        WebView web = findWebView(pager);
        assertEquals(open.getStringExtra("webview_url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void chatNotificationOpensThePersonalMessages() {
        assertTrue(AppHost.signUp("notes@me.cn"));
        // The PERSONAL_NORIFICATION extra set to true makes the notices screen open on page 0, the
        // personal messages.
        Intent open = new Intent(app, NotifyActivity.class).putExtra("PERSONAL_NORIFICATION", true)
                .putExtra("webview_url", "http://m.vocab-app.example/app/message.html");
        NotifyActivity notices = Robolectric.buildActivity(NotifyActivity.class, open).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) notices.findViewById(R.id.notify_pager);
        assertEquals(0, pager.getCurrentItem());
        View empty = pager.findViewById(R.id.no_notify_tv);
        // The stub server holds no messages for this account, so once the fetch ends the empty
        // label becomes visible.
        assertTrue(AppHost.until(() -> empty.getVisibility() == View.VISIBLE, 10000)); // none on the server
    }

    /**
     * Depth-first search in child order; returns the first WebView met, or null when the subtree
     * has none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ J50 learning statistics

    @Test
    public void statisticsListTheChartsAndShareThemAsOnePicture() {
        // Seeds a week of exp values with a gap to check the charts still build from that input.
        AppPreferences.setSevenDaysExp(app, "10,20,,40"); // an empty day ends the week's values
        MainActivity main = openMe();
        tapGrid(main, 2);
        Intent open = started(main);
        assertEquals(StatisticsActivity.class.getName(), open.getComponent().getClassName());
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, open).setup().get();
        ListView charts = (ListView) stats.findViewById(R.id.statistice_charts_list);
        // Five rows are expected; the row at index 4 carries the share button.
        assertEquals(5, charts.getAdapter().getCount());

        // The share row is made through the adapter outside the list, which is enough to reach its
        // click listener.
        View shareRow = charts.getAdapter().getView(4, null, charts);
        shareRow.findViewById(R.id.list_item_share).performClick();
        Intent chooser = started(stats);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A non-empty file at the streamed URI shows the charts were actually written out as one
        // picture.
        assertTrue(new java.io.File(picture.getPath()).length() > 0);
    }

    // ------------------------------------------------------------------ J51 punch-in calendar

    private static CalendarView anyMonth(PunchOutCalendarActivity a) {
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (page.getChildAt(j) instanceof CalendarView) return (CalendarView) page.getChildAt(j);
            }
        }
        throw new AssertionError("no month page");
    }

    private PunchOutCalendarActivity openCalendarFromMe() {
        MainActivity main = openMe();
        // Grid cell 3 opens the punch-in calendar; the calendar is built from that exact intent.
        tapGrid(main, 3);
        PunchOutCalendarActivity cal = Robolectric.buildActivity(PunchOutCalendarActivity.class, started(main))
                .setup().get();
        // The success toast marks the end of the punch data fetch, so later reads see synced
        // counts.
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("获取打卡数据成功"), 10000));
        return cal;
    }

    @Test
    public void studiedDayIsPunchedLateFromTheCalendar() {
        String me = "punch@me.cn";
        assertTrue(AppHost.signUp(me));
        // A stored no-punch date ending in ';' marks today as studied but not yet punched, which
        // makes a make-up punch allowed.
        AppPreferences.setNoPunchDate(app, DateUtil.todayInt() + ";"); // studied today, no punch yet
        PunchOutCalendarActivity cal = openCalendarFromMe();
        int before = WordDatabase.getInstance(app).getPunchCount();
        assertEquals("" + before, text(cal.getWindow().getDecorView(), R.id.allPunchOutTimes1));

        // Calls the day-state callback directly in place of tapping today's mark on a month view.
        cal.onDayStateChanged(DayType.TODAY, anyMonth(cal)); // the tap on today's mark
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("补打卡成功"), 10000));
        // Dropping the top two digits turns the yyyymmdd value into the yymmdd form the server and
        // database store.
        int today = DateUtil.todayInt() % 1000000; // yymmdd
        assertTrue(server.punchDays(me).contains(today));
        assertTrue(WordDatabase.getInstance(app).getPunchDates().contains(today));
        assertEquals("" + (before + 1), text(cal.getWindow().getDecorView(), R.id.allPunchOutTimes1));
        // After a successful punch the pending no-punch date is cleared to an empty string.
        assertEquals("", AppPreferences.getNoPunchDate(app));
    }

    @Test
    public void dayBeforeRegistrationCannotBePunched() {
        String me = "late@me.cn";
        assertTrue(AppHost.signUp(me));
        // Yesterday falls before the account was just registered, so the make-up punch must be
        // refused.
        String noPunch = DateUtil.yesterdayInt() + ";";
        AppPreferences.setNoPunchDate(app, noPunch);
        PunchOutCalendarActivity cal = openCalendarFromMe();
        int before = WordDatabase.getInstance(app).getPunchCount();
        cal.onDayStateChanged(DayType.YESTERDAY, anyMonth(cal));
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("补打卡失败"), 10000));
        assertTrue(server.punchDays(me).isEmpty());
        assertEquals(before, WordDatabase.getInstance(app).getPunchCount());
        // On failure nothing is written to the server or database and the pending date stays
        // offered.
        assertEquals(noPunch, AppPreferences.getNoPunchDate(app)); // still offered
    }

    @Test
    public void guestMakeUpPunchAsksForLoginAndTheCalendarFollowsIt() {
        // No account is signed in, so a make-up punch must redirect to login instead of calling
        // the server.
        ActivityController<PunchOutCalendarActivity> calendar = Robolectric.buildActivity(PunchOutCalendarActivity.class).setup();
        PunchOutCalendarActivity cal = calendar.get();
        String before = text(cal.getWindow().getDecorView(), R.id.allPunchOutTimes1);
        cal.onDayStateChanged(DayType.YESTERDAY, anyMonth(cal));
        assertEquals(LoginActivity.class.getName(), started(cal).getComponent().getClassName());
        // the login screen covers the calendar; the account's days show when it comes back
        calendar.pause().stop();
        WordDatabase.getInstance(app).insertPunchOut(150105);
        assertTrue(AppHost.signUp("cal@me.cn"));
        // Returning to the foreground must refresh the total label from the database, not keep the
        // stale value.
        calendar.restart().start().resume();
        String after = "" + WordDatabase.getInstance(app).getPunchCount();
        assertNotEquals(before, after);
        assertEquals(after, text(cal.getWindow().getDecorView(), R.id.allPunchOutTimes1));
    }

    @Test
    public void theYearPagesComeBackWhenTheScreenTurns() {
        ActivityController<PunchOutCalendarActivity> calendar = Robolectric.buildActivity(PunchOutCalendarActivity.class).setup();
        // The third title bar button switches to the year view; idling lets it build its pages
        // before recreate.
        calendar.get().findViewById(R.id.view_title_bar_btn3).performClick(); // the year view
        ShadowLooper.idleMainLooper();
        // recreate() destroys and rebuilds the activity as a rotation would, checking the year
        // pages are rebuilt with month views.
        PunchOutCalendarActivity cal = calendar.recreate().get();
        ViewGroup years = (ViewGroup) cal.findViewById(R.id.viewpager1);
        ViewGroup lastMonth = (ViewGroup) years.getChildAt(0).findViewById(R.id.month_layout11);
        assertTrue(lastMonth.getChildAt(0) instanceof CalendarView);
    }

    @Test
    public void longestRunCrossesMonthAndYearEnds() {
        WordDatabase db = WordDatabase.getInstance(app);
        // Clears existing logs so only the eight dates below count toward the totals.
        db.clearPunchLogs();
        // a four-day run over the end of January, Feb 28 and Mar 1 of a leap year apart, and a
        // two-day run over the new year
        for (int day : new int[] {160130, 160131, 160201, 160202, 160228, 160301, 161231, 170101}) {
            db.insertPunchOut(day);
        }
        PunchOutCalendarActivity cal = Robolectric.buildActivity(PunchOutCalendarActivity.class).setup().get();
        // Eight entries give a total of 8; the longest run is 4 because the January-to-February
        // entries are consecutive across the month end, the two leap-year entries around the end
        // of February have February 29 missing between them, and the year-end pair gives only 2.
        assertEquals("8", text(cal.getWindow().getDecorView(), R.id.allPunchOutTimes1));
        assertEquals("4", text(cal.getWindow().getDecorView(), R.id.continuous_days_tv1));
    }
}
