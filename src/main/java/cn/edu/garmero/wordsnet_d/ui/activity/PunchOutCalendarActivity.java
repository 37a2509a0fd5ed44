/*
 * Shows a punch-in calendar with a month pager, a year pager and two statistics: total punch days
 * and the longest run of consecutive days. With no token in the intent it works on the user's own
 * dates. It loads and sorts them from the local database and binds the views, and for a logged-in
 * non-guest user it also asks PunchManager for punch data through loadHandler; onResume then
 * builds both pagers and the statistics. With a token it requests the data from the server under
 * the tag "getPunchInfo", which onStop cancels. A login listener stays registered from onCreate
 * until onDestroy.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.MonthPagerAdapter;
import cn.edu.garmero.wordsnet_d.adapter.UnitFragmentPagerAdapter;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.callback.ActionCallback;
import cn.edu.garmero.wordsnet_d.callback.ItemListener;
import cn.edu.garmero.wordsnet_d.callback.QuadActionListener;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.config.PunchManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginFragmentManager;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.ui.view.DayListener;
import cn.edu.garmero.wordsnet_d.ui.view.DayType;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.TextSpanUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Receives day events through DayListener, as onDayStateChanged and onDaySelected.
 */
public class PunchOutCalendarActivity extends TitleBarActivity implements View.OnClickListener, DayListener {

    private TextView showMonthView, showYearView;
    TextView showYearTv;
    ViewPager monthPager, yearPager;
    private ImageView toPreMonth, toNextMonth, toNextYear, toPreYear;
    private TextView allPunchOutTimes, allPunchOutTimes1;
    private TextView continuousDaysTv, continuousDaysTv1;
    private CircleImageView avatar;
    private TextView nicknameView;
    LinearLayout parentLayout, weekLayout, bgLayout;
    View logoLayout, statisticsLayout0, statisticsLayout1;
    RelativeLayout monthIndexLayout, yearIndexLayout;
    MonthPagerAdapter monthAdapter;
    /**
     * The day request from the last onDayStateChanged, stored before the login check so it is
     * still held after the login screen opens.
     */
    ItemListener pendingItem;
    ProgressDialog progressDialog = null;
    UnitFragmentPagerAdapter yearAdapter;
    /**
     * Punch dates as integers read as value / 10000 for the year, value % 10000 / 100 for the
     * month and value % 100 for the day. The list is kept sorted ascending because the streak
     * count compares neighbours. This same list object is handed to both pager adapters, so after
     * reassigning it the adapters must be rebuilt to see it.
     */
    List<Integer> punchDates = new ArrayList<Integer>();
    int selectedYearIndex = 0;
    ActionCallback disposable;
    private String token;
    private QuadActionListener loginListener;
    DayType pendingView;

    /**
     * Receives the progress of PunchManager.fetchPunch; onClick2 sends it message 0 itself before
     * the fetch starts.
     */
    Handler loadHandler = new PunchDataHandler(this);

    /**
     * Receives the progress of PunchManager.fetchWithDialog; onDayStateChanged sends it an empty
     * message 0 first.
     */
    Handler statusHandler = new MakeupPunchHandler(this);

    /**
     * An empty or absent token opens the user's own calendar; a non-empty token makes the screen
     * load punch data from the server for that token.
     */
    public static void start(Context context, String token) {
        Intent starter = new Intent(context, PunchOutCalendarActivity.class);
        starter.putExtra("token", token);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_out_calendar);

        token = getIntent().getStringExtra("token");

        // StringUtils.isEmpty treats both null and "" as empty, so a missing extra also selects
        // the own-calendar path.
        if (StringUtils.isEmpty(token)) {
            loadPunchDates();
            onRefresh();
            bindViews();
            // The remote punch fetch runs only when the stored login id is neither "guest" nor the
            // empty string.
            if (!"guest".equals(AppPreferences.getLoginId(this)) && !"".equals(AppPreferences.getLoginId(this)))
                onClick2();
            UmengEventReporter.reportPunchOutCalendar(this);

        } else {
            // In token mode only the title is set; the share, info and year buttons from onRefresh
            // are not added.
            setTitle2("打卡日历");
            fetchPunchInfo();
        }
        // The listener is added here and removed in onDestroy, so a login made while this screen
        // is stopped still reaches it.
        initLoginListener();
        LoginFragmentManager.addLoginListener(loginListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(token)) {
            // Rebuilt on every resume, so coming back to the screen shows the current punchDates
            // and today's month.
            saveLastPage();
        }
    }

    private void onRefresh() {
        setTitle2("打卡日历");
        setButton2(R.drawable.punch_info, new PunchOutCalendarClickListener(this));
        setButton1(R.drawable.title_bar_share_button_selector, new PunchCalendarShareListener(this));
        setButton3(R.drawable.punch_year, new PunchCalendarToggleListener(this));
    }

    final void saveLastPage() {
        if (StringUtils.isEmpty(token)) {
            // The adapter flag is true when viewing one's own calendar and false in token mode,
            // matching the token check.
            monthAdapter = new MonthPagerAdapter(getSupportFragmentManager(), this, true, punchDates);
            yearAdapter = new UnitFragmentPagerAdapter(getSupportFragmentManager(), this, true, punchDates);
        } else {
            monthAdapter = new MonthPagerAdapter(getSupportFragmentManager(), this, false, punchDates);
            yearAdapter = new UnitFragmentPagerAdapter(getSupportFragmentManager(), this, false, punchDates);
        }
        monthPager.setAdapter(monthAdapter);
        monthPager.setOnPageChangeListener(new CalendarPagerSelectListener(this));
        // Opens on today's month. The index counts months from DateUtil's base year, so the year
        // page is index / 12; for example index 27 gives year page 2 and the year label baseYear +
        // 2.
        monthPager.setCurrentItem(DateUtil.monthsSinceBase(Calendar.getInstance()));

        yearPager.setAdapter(yearAdapter);
        yearPager.setOnPageChangeListener(new CalendarPageListener(this));
        yearPager.setCurrentItem(DateUtil.monthsSinceBase(Calendar.getInstance()) / 12);

        showYearTv.setText("" + (DateUtil.baseYear() + DateUtil.monthsSinceBase(Calendar.getInstance()) / 12));
        updateMonthTitle(DateUtil.monthsSinceBase(Calendar.getInstance()));
        toPreMonth.setOnClickListener(this);
        toNextMonth.setOnClickListener(this);
        toPreYear.setOnClickListener(this);
        toNextYear.setOnClickListener(this);

        // Statistics are refreshed after the pagers so they read the same punchDates the adapters
        // were given.
        updateTotalDays();
        updateUserInfo();
    }

    private void initLoginListener() {
        loginListener = new CalendarLoginListener(this);
    }

    /**
     * 更新用户姓名和头像
     */
    private void updateUserInfo() {
        // Only the user's own profile is shown; in token mode the avatar and nickname views are
        // left unchanged.
        if (StringUtils.isEmpty(token)) {
            String url = AppPreferences.getHeadProtraitPic(context);
            if (url != null) {
                Uri uri = Uri.parse(url);
                // Clearing the URI first makes ImageView reload the picture even when the stored
                // URL is the same as before.
                avatar.setImageURI(null);
                avatar.setImageURI(uri);
            } else {
                avatar.setImageResource(R.drawable.avatar_default);
            }

            String nickname = AppPreferences.getNickName(context);
            if (nickname != null) {
                nicknameView.setSingleLine(true);
                nicknameView.setText(StringUtils2.ellipsizeByWidth(nickname, 12));
            } else {
                nicknameView.setSingleLine(false);
                nicknameView.setText("无名者");
            }
        }
    }

    /**
     * Counts the longest run of consecutive calendar days in punchDates and writes it to both
     * streak views. It relies on the list being sorted ascending.
     */
    final void updateContinuousDays() {
        // Days per month, indexed by month - 1; the February entry is reset for each pair at the
        // leap-year check.
        int[] days = new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int len = punchDates.size(), result = 0;
        if (len != 0) {
            int year, month, day, nextYear, nextMonth, nextDay, max = 1;
            year = punchDates.get(0) / 10000;
            month = punchDates.get(0) % 10000 / 100;
            day = punchDates.get(0) % 100;
            // cur is the length of the run ending at the current date; max is the longest run seen
            // so far.
            int cur = 1;

            for (int i = 1; i < len; i++) {
                nextYear = punchDates.get(i) / 10000;
                nextMonth = punchDates.get(i) % 10000 / 100;
                nextDay = punchDates.get(i) % 100;

                // Across a year boundary, only 31 December followed by 1 January continues the
                // run; any other pair across years starts a new run.
                if (year + 1 == nextYear) { // 跨年的情况
                    if (month == 12 && day == 31 && nextMonth == 1 && nextDay == 1) {
                        cur++;
                    } else {
                        max = max(max, cur);
                        cur = 1;
                    }
                } else if (year == nextYear) {
                    // The year is checked per pair, so 28 February is the last day in 2015 but not
                    // in 2016.
                    if (DateUtil.isLeapYear(nextYear)) days[1] = 29;
                    else days[1] = 28;
                    if (month != nextMonth) {
                        if (month + 1 == nextMonth) { // 跨月的情况
                            // Moving to the next month continues the run only from that month's
                            // last day to day 1. For example 20150228 to 20150301 gives cur + 1,
                            // while 20160228 to 20160301 resets it because days[1] is 29.
                            if (days[month - 1] == day && nextDay == 1) {
                                cur++;
                            } else {
                                max = max(max, cur);
                                cur = 1;
                            }
                        } else {
                            // A skipped month, such as March to May, always ends the run.
                            max = max(max, cur);
                            cur = 1;
                        }
                    } else { // 未跨月
                        // Within one month only day + 1 continues the run. A duplicate date (same
                        // day twice) also ends it and restarts cur at 1.
                        if (day + 1 == nextDay) {
                            cur++;
                        } else {
                            max = max(max, cur);
                            cur = 1;
                        }
                    }
                } else {
                    // Dates more than a year apart, or a year going backwards, end the run.
                    max = max(max, cur);
                    cur = 1;
                }
                month = nextMonth;
                year = nextYear;
                day = nextDay;
            }
            // The run still open after the last pair is folded in here; without this step a streak
            // that reaches the newest date would not count.
            result = max(max, cur);
        }

        continuousDaysTv.setText(new StringBuilder().append("最大连续打卡天数\n").append(result)
                .toString());
        continuousDaysTv1.setText(new StringBuilder().append(result).toString());
        // The label "最大连续打卡天数\n" is 9 characters, so the span from index 9 to the end enlarges
        // only the number to 24sp and colours it white.
        TextSpanUtils.setSpan(continuousDaysTv, DensityUtil.spToPx(context, 24), 9, continuousDaysTv.getText().length(), Color.WHITE);
    }

    private static int max(int a, int b) {
        return a > b ? a : b;
    }

    final void updateTotalDays() {
        // The label "总共打卡天数\n" is 7 characters, so the span below starts at index 7 and covers
        // just the count.
        allPunchOutTimes.setText("总共打卡天数\n" + punchDates.size());
        allPunchOutTimes1.setText(new StringBuilder().append(punchDates.size())
                .toString());
        TextSpanUtils.setSpan(allPunchOutTimes, DensityUtil.spToPx(context, 24), 7, allPunchOutTimes.getText().length(),
                Color.WHITE);

        // With no dates the streak views show 0 directly instead of running updateContinuousDays.
        if (punchDates != null && punchDates.size() > 0)
            updateContinuousDays();
        else {
            continuousDaysTv.setText(new StringBuilder().append("最大连续打卡天数\n")
                    .append("0").toString());
            continuousDaysTv1.setText(new StringBuilder().append("0")
                    .toString());
            TextSpanUtils.setSpan(continuousDaysTv, DensityUtil.spToPx(context, 24), 9, continuousDaysTv.getText().length(), Color.WHITE);
        }
    }

    /**
     * 绑定界面控件
     */
    final void bindViews() {
        logoLayout = findViewById(R.id.punch_logo_layout);
        statisticsLayout0 = findViewById(R.id.punch_statistics_layout0);
        statisticsLayout1 = findViewById(R.id.punch_statistics_layout1);
        avatar = (CircleImageView) findViewById(R.id.statistics_avatar);
        nicknameView = (TextView) findViewById(R.id.statistics_nickname_tv);

        showMonthView = (TextView) findViewById(R.id.show_month_view);
        showYearView = (TextView) findViewById(R.id.show_year_view);
        showYearTv = (TextView) findViewById(R.id.show_year_tv);
        monthIndexLayout = (RelativeLayout) findViewById(R.id.month_index_layout);
        yearIndexLayout = (RelativeLayout) findViewById(R.id.year_index_layout);

        monthPager = (ViewPager) findViewById(R.id.viewpager);
        yearPager = (ViewPager) findViewById(R.id.viewpager1);

        toPreMonth = (ImageView) findViewById(R.id.toPreMonth);
        toNextMonth = (ImageView) findViewById(R.id.toNextMonth);
        toPreYear = (ImageView) findViewById(R.id.toPreYear);
        toNextYear = (ImageView) findViewById(R.id.toNextYear);

        allPunchOutTimes = (TextView) findViewById(R.id.allPunchOutTimes);
        continuousDaysTv = (TextView) findViewById(R.id.continuous_days_tv);

        allPunchOutTimes1 = (TextView) findViewById(R.id.allPunchOutTimes1);
        continuousDaysTv1 = (TextView) findViewById(R.id.continuous_days_tv1);

        parentLayout = (LinearLayout) findViewById(R.id.punch_out_calendar_parent_layout);
        weekLayout = (LinearLayout) findViewById(R.id.week_layout);
        bgLayout = (LinearLayout) findViewById(R.id.punch_bg_layout);
        // The background depends on the night-mode flag at the time the views are bound.
        if (DisplayModeHolder.isNightMode())
            bgLayout.setBackgroundResource(R.drawable.transparent_bg_drawable);
        else
            bgLayout.setBackgroundResource(R.drawable.punch_bg);
    }

    /**
     * The paging arrows are kept out of the shared picture; their space stays, so the layout does
     * not move.
     */
    final void hideForCapture() {
        toPreMonth.setVisibility(View.INVISIBLE);
        toNextMonth.setVisibility(View.INVISIBLE);
        toPreYear.setVisibility(View.INVISIBLE);
        toNextYear.setVisibility(View.INVISIBLE);
    }

    /**
     * Undoes hideForCapture once the shared picture has been taken.
     */
    final void showAfterCapture() {
        toPreMonth.setVisibility(View.VISIBLE);
        toNextMonth.setVisibility(View.VISIBLE);
        toPreYear.setVisibility(View.VISIBLE);
        toNextYear.setVisibility(View.VISIBLE);
    }

    /**
     * 更新顶部显示的月份
     */
    final void updateMonthTitle(int monthIndex) {
        // monthIndex / 12 gives the years after the base year and monthIndex % 12 + 1 the month
        // from 1 to 12; for example index 14 gives baseYear + 1 and month 3.
        showYearView.setText(String.valueOf(DateUtil
                .baseYear() + monthIndex / 12));
        int month = monthIndex % 12 + 1;
        showMonthView.setText(DateUtil.monthName(month));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toPreMonth:
                // The month arrows do no bounds check; ViewPager itself clamps an index below 0 or
                // past the last page.
                monthPager.setCurrentItem(monthPager.getCurrentItem() - 1);
                break;
            case R.id.toNextMonth:
                monthPager.setCurrentItem(monthPager.getCurrentItem() + 1);
                break;
            case R.id.toPreYear:
                // The year arrows check both ends against the adapter's page count before moving.
                if (yearPager.getCurrentItem() > 0)
                    yearPager.setCurrentItem(yearPager.getCurrentItem() - 1);
                break;
            case R.id.toNextYear:
                if (yearPager.getCurrentItem() < yearAdapter.getCount() - 1)
                    yearPager.setCurrentItem(yearPager.getCurrentItem() + 1);
                break;
        }
    }

    protected void onClick2() {
        // Message 0 is sent before the fetch starts, so the handler sees the start before any
        // reply from fetchPunch.
        loadHandler.sendMessage(loadHandler.obtainMessage(0));
        PunchManager.getInstance(this).fetchPunch(loadHandler);
    }

    @Override
    public void onDayStateChanged(DayType type, ItemListener item) {
        // In token mode day changes are ignored; only the user's own calendar can be changed.
        if (StringUtils.isEmpty(token)) {
            pendingItem = item;
            pendingView = type;
            if (!LoginManager.getInstance(this).isLoggedIn()) {
                // Without login the make-up cannot go on, so the item undoes its state before the
                // login screen opens. pendingItem/pendingView keep the request for after login.
                item.onMakeupFailure(type);
                LoginActivity.start((Context) this);
            } else {
                // Message 0 is sent first so the handler sees the start before fetchWithDialog
                // replies.
                statusHandler.sendEmptyMessage(0);
                PunchManager.getInstance(this).fetchWithDialog(statusHandler, type);
            }
        }
    }

    @Override
    public void onDaySelected(int date) {
        // date is expected to have exactly six digits; "20" is put in front to make yyyymmdd, so
        // 160305 becomes 2016, March 5. A date of another length gives wrong substrings.
        String string = "20" + date;
        int year = Integer.valueOf(string.substring(0, 4));
        int month = Integer.valueOf(string.substring(4, 6));
        int day = Integer.valueOf(string.substring(6, 8));
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // The adapter is notified before the page change so the month pages redraw with the new
        // state.
        monthAdapter.notifyDataSetChanged();
        monthPager.setCurrentItem(DateUtil.monthsSinceBase(calendar));

    }

    @Override
    protected void onDestroy() {
        // A null or failing disposable is caught here, so the login listener below is still
        // removed.
        try {
            disposable.onAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginFragmentManager.removeLoginListener(loginListener);
        super.onDestroy();
    }

    private void fetchPunchInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The token is sent as parameter "t". Only the parameter names are logged, not the token
        // value.
        params.put("t", token);
        Logger.info(params.keySet().toString());
        // The tag "getPunchInfo" is the same one onStop passes to cancelRequests.
        RequestManager.getInstance(context).newRequestWithTag(BaseApi.getPunchInUrl, new PunchDataResponseListener(this),
                new PunchDataErrorListener(this), params, "getPunchInfo");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending punch request so its reply does not arrive after the screen is hidden.
        RequestManager.getInstance(context).cancelRequests("getPunchInfo");
    }

    final void loadPunchDates() {
        punchDates = WordDatabase.getInstance(this).getPunchDates();
        // Sorting here is what updateContinuousDays depends on.
        Collections.sort(punchDates);
    }

}
