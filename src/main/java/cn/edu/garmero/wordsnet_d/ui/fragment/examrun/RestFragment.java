/*
 * Rest screen shown between exam rounds: it reports study time and counts, and once all words are
 * done it drives the daily check-in. onCreateView inflates the layout, binds the views in
 * findViews and then fills them in updateView, which must come second because it reads those
 * fields and the settings singleton. updateView picks one of three states (all done and checked
 * in, all done but not checked in, not yet done), sets showAd and the button labels, then starts
 * the ad load whose callback reads showAd. Clicks route to the host ExamRunActivity, the login
 * screen, the small-class screens or a check-in request that reports through the fragment's
 * Handler.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback.ToggleListener;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.config.PunchManager;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ShowRegularActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingsStore;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassHomeActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginFragmentManager;
import cn.edu.garmero.wordsnet_d.ui.view.DayType;
import cn.edu.garmero.wordsnet_d.util.AdLoader;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewMode;

import cn.edu.garmero.wordsnet_d.R;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.util.Calendar;

/**
 * 休息片段，准备进行下一组考试
 */

public class RestFragment extends ActivityFragment implements View.OnClickListener {

    TextView studyTimeText;//学习时间
    /**
     * Shared settings singleton, assigned in findViews; it supplies the all-done flag, elapsed
     * time, earned score and done counts.
     */
    SettingsStore settings;

    Button relaxBtn;//打卡按钮
    Button continueBtn;//继续按钮
    TextView reviewNumText, newNumText;
    TextView nowStateText;

    private View rootView;

    ImageView restImage;

    RelativeLayout experienceNumLayout;//获取经验文字布局TextView,布局
    TextView experienceNumText;//获得经验文字
    ImageView experienceNumIcon;//设置经验图标

    RelativeLayout newStudyLayout;//新学数布局
    TextView newStudyDivider;//新学数分割线
    Button finishBtn;//完成按钮

    ImageView backBtn;
    TextView adText;

    private YouDaoNative adNative;

    /**
     * Registered with LoginFragmentManager before the login screen opens; updateView replaces it
     * with a new LoginCallback on every call.
     */
    ToggleListener loginCallback;

    /**
     * Set by updateView before loadAd runs, and read later by AdShowCallback.
     */
    boolean showAd = false;

    /**
     * 0 shows the new-word count; any other value hides the new-study row. The no-arg constructor
     * leaves it at 0.
     */
    private int mode;

    public RestFragment() {
    }

    public RestFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not resolved against container.
        rootView = inflater.inflate(R.layout.fragment_rest, null);

        findViews();

        updateView();

        showMarginIfNeeded();

        return rootView;
    }

    private void showMarginIfNeeded() {
        // The margin layout is made visible only when the status-bar helper returns true;
        // otherwise it keeps its XML visibility.
        if (ViewUtils.setMiuiStatusBarMode(activity))
            rootView.findViewById(R.id.rest_fragment_margin_layout).setVisibility(View.VISIBLE);
    }

    public void updateView() {
        // Scrolls back to the top so that each refresh starts from the top of the page.
        rootView.findViewById(R.id.rest_scroll_view).scrollTo(0, 0);

        // When everything is done but today has no punch yet, a make-up date is recorded before
        // the state-specific labels below are set.
        if (settings.isAllDone() && !WordDatabase.getInstance(activity).hasPunchedToday())
            makeUpCheckIn();

        //按屏幕高度算出layout1 view的padding_bottom值
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // Bottom padding is one eleventh of the screen height; with integer division, 1920 px
        // gives 174 px.
        int padding_bottom = (screenHeight * 1) / (11);
        rootView.findViewById(R.id.rest_layout1).setPadding(0, 0, 0, padding_bottom);


        experienceNumText.setText("" + settings.getEarnedScore());

        if (settings.isAllDone()) {
            AppPreferences.setFirstTimeStudyNewBook(activity, false);
            studyTimeText.setText(getResources().getString(R.string.rest_congratulate));
            // Already checked in: the ad is allowed, the relax button becomes the finish action
            // and the separate finish button is hidden.
            if(WordDatabase.getInstance(activity).hasPunchedToday()){
                showAd = true;
                UmengEventReporter.reportPageEvent(activity, "完成页");

                relaxBtn.setText("完成");
                finishBtn.setVisibility(View.GONE);
            }else {
                // Not yet checked in: the ad is hidden and disabled, the relax button becomes the
                // check-in action, and the finish button offers a way to leave without checking
                // in.
                adText.setVisibility(View.GONE);
                showAd = false;
                relaxBtn.setText("打卡");
                UmengEventReporter.reportPunch(activity, "show");

                finishBtn.setVisibility(View.VISIBLE);
            }
            experienceNumLayout.setVisibility(View.VISIBLE);
            // focusRelaxState makes nowStateText visible and sets image rest2; the lines below
            // override both, leaving nowStateText hidden and rest3 shown.
            focusRelaxState();

            nowStateText.setVisibility(View.GONE);
            continueBtn.setVisibility(View.GONE);

            restImage.setImageResource(R.drawable.rest3);
        } else {
            // Words still remain: the ad is allowed and the relax button opens the small-class
            // screens.
            showAd = true;
            relaxBtn.setText("我的小班");
            finishBtn.setVisibility(View.GONE);
            // Elapsed time is in milliseconds and is truncated here to whole seconds.
            int time = (int) (settings.getElapsedTime() / 1000);

            //计算用户学习时间（多少分，多少秒）
            int minute = time / 60;
            // For minute > 0, time % (minute*60) equals time - minute*60 because time is below
            // (minute+1)*60. For example, 125 s gives minute 2, second 5 and the text 2分5秒.
            int second = minute > 0 ? time % (minute * 60) : time;
            String timeText = "";
            if (minute == 0) {
                timeText = second + "秒";
            } else {
                timeText = minute + "分" + second + "秒";
            }

            // Exactly 20, 40, 60 or 80 whole minutes get a fixed message and relax focus; every
            // other minute count goes to the default branch.
            switch (minute) {
                case 20:
                    studyTimeText.setText(getResources().getString(
                            R.string.rest_20m));
                    nowStateText.setText(getResources().getString(
                            R.string.rest_state2));
                    focusRelaxState();
                    break;
                case 40:
                    studyTimeText.setText(getResources().getString(
                            R.string.rest_40m));
                    nowStateText.setText(getResources().getString(
                            R.string.rest_state3));
                    focusRelaxState();
                    break;
                case 60:
                    studyTimeText.setText(getResources().getString(
                            R.string.rest_60m));
                    nowStateText.setText(getResources().getString(
                            R.string.rest_state4));
                    focusRelaxState();
                    break;
                case 80:
                    studyTimeText.setText(getResources().getString(
                            R.string.rest_80m));
                    nowStateText.setText(getResources().getString(
                            R.string.rest_state5));
                    focusRelaxState();
                    break;

                // Under 20 minutes focuses the continue button. 20 or more, other than the exact
                // marks, focuses relax, but nowStateText is then hidden again after the focus
                // call.
                default://其他学习时长
                    studyTimeText.setText("您刚才学习了" + timeText);
                    if (minute < 20) {//设置初始焦点
                        focusContinueState();
                    } else {
                        focusRelaxState();
                    }
                    nowStateText.setVisibility(View.GONE);
                    break;
            }

            UmengEventReporter.reportPageEvent(activity, "休息一会");
        }

        reviewNumText.setText("" + settings.getReviewDoneCount());

        // mode 0 shows the new-word count; other modes hide both the new-study row and its
        // divider.
        if (mode == 0) {
            newNumText.setText("" + settings.getNewDoneCount());
        } else {
            newStudyLayout.setVisibility(View.GONE);
            newStudyDivider.setVisibility(View.GONE);
        }

        // These are set on every refresh; setOnClickListener replaces the previous listener, so
        // repeated calls do not stack.
        relaxBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        experienceNumIcon.setOnClickListener(this);

        loginCallback = new LoginCallback(this);

        // showAd has already been set above, so the callback sees the value for the current state.
        loadAd();
    }

    public void loadAd() {
        AdShowCallback callback = new AdShowCallback(this);

        // Passes the ad text, its container layout and the callback to AdLoader in REST mode,
        // along with whatever adNative the fragment currently holds.
        new AdLoader(activity, adNative, adText, rootView.findViewById(R.id.rest_ad_layout), callback, ReviewMode.REST).load();

    }

    /*
        放松一下
     */
    private void focusRelaxState() {
        nowStateText.setVisibility(View.VISIBLE);

        restImage.setImageResource(R.drawable.rest2);//设置放松图片

        // Only the relax button stays focusable, in touch mode too, so requestFocus lands on it
        // and cannot move to continue.
        relaxBtn.setFocusable(true);
        continueBtn.setFocusable(false);
        relaxBtn.setFocusableInTouchMode(true);
        continueBtn.setFocusableInTouchMode(false);
        relaxBtn.requestFocus();
    }

    /*
        继续背诵
     */
    private void focusContinueState() {
        restImage.setImageResource(R.drawable.rest1);//设置背诵图片

        // Mirror of focusRelaxState: continue gets focus and relax becomes unfocusable, but
        // nowStateText visibility is left as it was.
        relaxBtn.setFocusable(false);
        continueBtn.setFocusable(true);
        relaxBtn.setFocusableInTouchMode(false);
        continueBtn.setFocusableInTouchMode(true);
        continueBtn.requestFocus();
    }

    private void findViews() {
        // Fetched here so that updateView, which runs next, can read it.
        settings = SettingsStore.getInstance();
        studyTimeText = (TextView) rootView.findViewById(R.id.rest_studyTimeText);
        reviewNumText = (TextView) rootView.findViewById(R.id.rest_reviewNumText);
        newNumText = (TextView) rootView.findViewById(R.id.rest_newNumText);
        nowStateText = (TextView) rootView.findViewById(R.id.rest_nowStateText);
        relaxBtn = (Button) rootView.findViewById(R.id.rest_relaxBtn);
        continueBtn = (Button) rootView.findViewById(R.id.rest_continueBtn);
        restImage = (ImageView) rootView.findViewById(R.id.rest_image);

        experienceNumLayout = (RelativeLayout) rootView.findViewById(R.id.rest_experienceNumLayout);
        experienceNumText = (TextView) rootView.findViewById(R.id.rest_experienceNumTv);
        experienceNumIcon = (ImageView) rootView.findViewById(R.id.experienceNumIv);

        newStudyLayout = (RelativeLayout) rootView.findViewById(R.id.new_study_layout);
        newStudyDivider = (TextView) rootView.findViewById(R.id.new_study_divider);
        finishBtn = (Button) rootView.findViewById(R.id.finishTv);

        backBtn = (ImageView) rootView.findViewById(R.id.back_btn);

        adText = (TextView) rootView.findViewById(R.id.rest_ad_tv);
    }

    @Override
    public void onClick(View v) {
        // Each handled id maps to one action; clicks on any other id do nothing.
        switch (v.getId()) {
            // These casts require the host activity to be an ExamRunActivity; any other host
            // throws a ClassCastException.
            case R.id.back_btn:
                ((ExamRunActivity) activity).exitExam();
                break;
            case R.id.experienceNumIv:
                ShowRegularActivity.launch(activity,0);

                break;
            case R.id.rest_continueBtn:
                ((ExamRunActivity) activity).restartExam();
                break;
            case R.id.rest_relaxBtn:
                // The relax button's action follows the same tests updateView used to choose its
                // label.
                if (settings.isAllDone()) {
                    if (WordDatabase.getInstance(activity).hasPunchedToday()) {//若已经打卡，则退出
                        ((ExamRunActivity) activity).exitExam();
                        return;
                    }

                    UmengEventReporter.reportPunch(activity, "click");//友盟打点 -- 点击

                    // Logged in: check in now. Otherwise register loginCallback and open login,
                    // and LoginCallback takes over when login finishes.
                    if (LoginManager.getInstance(activity).isLoggedIn()) {
                        startCheckIn();

                    } else {
                        LoginFragmentManager.addLoginCallback(loginCallback);
                        LoginActivity.start(activity);

                        UmengEventReporter.reportPunch(activity, "fail_未登录");//友盟打点 -- 未登录
                    }

                } else {
                    // A stored class id of -1 opens the small-class home; any other id opens that
                    // class directly.
                    if(AppPreferences.getSmallClassId(activity) == -1)
                        SmallClassHomeActivity.start(activity);
                    else
                        MySmallClassActivity.start(activity, AppPreferences.getSmallClassId(activity));
                    // return and break behave the same here, because nothing follows the switch.
                    return;
                }
                break;
            case R.id.finishTv:
                Logger.debug("点击完成记录时间");
                ((ExamRunActivity) activity).exitExam();
                break;
        }
    }

    /**
     * 自动补打卡
     */
    public void makeUpCheckIn() {
        // Holds the current time, which is compared against DateUtil's day-start calendar.
        Calendar activityCalendar = Calendar.getInstance();

        int autoCheckInTime;
        // After the day start, today's date is used. Before it, today is still used if the
        // activity's calendar shows the same date as now. Otherwise yesterday's date is stored.
        if (activityCalendar.after(DateUtil.dayStartCalendar())) {//学习时间是否过凌晨3点
            Logger.debug("补打卡--学习时间超过三点");
            autoCheckInTime = DateUtil.todayInt();
        } else if (isToday(activityCalendar)) {
            Logger.debug("补打卡--是今天开始学习");
            autoCheckInTime = DateUtil.todayInt();
        } else {
            Logger.debug("补打卡--学习时间没超过三点");
            autoCheckInTime = DateUtil.yesterdayInt();
        }

        Logger.debug("保存的补打卡时间：" + autoCheckInTime);

        //将补打卡的时间保存
        AppPreferences.addNoPunchDate(activity, autoCheckInTime + "");
    }

    /*
         当前Activity创建时的日期是否与本地日期相同
         @return true表示用户是在今天开始学习的
      */
    private boolean isToday(Calendar activity) {
        // The parameter named activity shadows the field, so this.activity is needed to reach the
        // host's calendar. Only year, month and day are compared; the time of day is ignored.
        int todayYear = ((ExamRunActivity) this.activity).calendar.get(Calendar.YEAR);
        int todayMonth = ((ExamRunActivity) this.activity).calendar.get(Calendar.MONTH);
        int todayDay = ((ExamRunActivity) this.activity).calendar.get(Calendar.DATE);

        int activityYear = activity.get(Calendar.YEAR);
        int activityMonth = activity.get(Calendar.MONTH);
        int activityDay = activity.get(Calendar.DATE);

        return todayYear == activityYear && todayMonth == activityMonth && todayDay == activityDay;
    }

    protected void startCheckIn() {
        // Message 0 is sent to CheckInHandler before the punch fetch starts.
        handler.sendMessage(handler.obtainMessage(0));

        //按学习开始时间选择打卡日期
        Calendar activityCalendar = Calendar.getInstance();

        // Same date rule as makeUpCheckIn, but the result becomes a DayType passed to PunchManager
        // together with the handler.
        if (activityCalendar.after(DateUtil.dayStartCalendar())) {//学习时间是否过凌晨3点
            Logger.debug("补打卡--学习时间超过三点");
            PunchManager.getInstance(activity).fetchWithDialog(handler, DayType.TODAY);
        } else if (isToday(activityCalendar)) {
            Logger.debug("补打卡--是今天开始学习");
            PunchManager.getInstance(activity).fetchWithDialog(handler, DayType.TODAY);
        } else {
            Logger.debug("补打卡--学习时间没超过三点");
            PunchManager.getInstance(activity).fetchWithDialog(handler, DayType.YESTERDAY);
        }
    }

    /**
     * The field initializer runs during construction, so handler exists before any click can reach
     * startCheckIn, even though it is declared down here.
     */
    private Handler handler = new CheckInHandler(this);

    @Override
    public void onDestroy() {
        // Releases the native ad object only when one is held.
        if (adNative != null) adNative.destroy();

        super.onDestroy();
    }
}
