/*
 * Shows the daily study words as a swipeable screen over the system keyguard, with a search page
 * beside them and a clock, date and charging header above them. Setup builds the pagers from the
 * inside out. The word pager sits on the inner page, the inner page sits beside the search page in
 * searchPager, searchPager sits on the wallpaper layout inside lockPager, and lockPager sits in
 * the vertical pager. Time, date, battery and system-dialog receivers and a call-state listener
 * are registered during setup. finishLock removes the receivers, and onDestroy stops the call
 * listener and the ad.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.MainPagerAdapter;
import cn.edu.garmero.wordsnet_d.adapter.WordDetailPagerAdapter;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewMode;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.broadcast.CloseDialogReceiver;
import cn.edu.garmero.wordsnet_d.broadcast.TimeTickReceiver;
import cn.edu.garmero.wordsnet_d.callback3.ActionCallback;
import cn.edu.garmero.wordsnet_d.callback3.StartCallback;
import cn.edu.garmero.wordsnet_d.config.AppConfigManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.SearchFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordDetailLockFragment;
import cn.edu.garmero.wordsnet_d.ui.view.FadePageTransformer;
import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager;
import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager.VerticalViewPagerParent;
import cn.edu.garmero.wordsnet_d.ui.view.PageControl;
import cn.edu.garmero.wordsnet_d.util.AdLoader;
import cn.edu.garmero.wordsnet_d.util.AdUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单词锁屏页面
 * 横向viewpager展示单词详情，与查词页面一起放在纵向viewpager里
 */
public class LockActivity extends BaseActivity implements StartCallback {

    /**
     * Static, so it points at the most recently created instance. It is read through getContext
     * and stays null until the first onCreate.
     */
    public static Context lockContext;
    private TelephonyManager telephonyManager;
    private ArrayList<Fragment> fragments;
    private RelativeLayout parentView;
    private VerticalViewPagerParent verticalPager;
    private LockViewPager searchPager;
    SearchFragment searchFragment;
    private LockViewPager lockPager;
    LockViewPager wordPager;
    FragmentStatePagerAdapter pagerAdapter;
    ArrayList<View> views;
    private CloseDialogReceiver dialogReceiver;
    private TimeTickReceiver timeReceiver;
    /**
     * Created once with the field, so the same instance is passed to listen in setupLock and again
     * with LISTEN_NONE in onDestroy, which is what stops the callbacks.
     */
    private PhoneStateListener phoneStateListener = new LockPhoneStateListener(this);
    private View insideView;
    List<Word> wordList;
    private View headView;
    private LinearLayout headContainer;
    private ImageView bottomImage;
    /**
     * These are static so the static update methods can reach them without an instance. They stay
     * null until initHead runs, and any update before then fails on setText.
     */
    private static TextView timeText, dateText, powerText;
    private Animation leftAnimation;
    Animation upAnimation, downAnimation;
    private YouDaoNative adNative;
    private ActionCallback adListener;
    /**
     * Static flag shared by every instance, written only through setVisibleToUser.
     */
    private static boolean isVisibleToUser;
    ImageView backgroundImage;
    PageControl pageControl;
    TextView adTextView;
    /**
     * Starts at -1, meaning no ad picked. setupAd fetches config when the pick is -1 and no ad
     * list is loaded, and shows the text ad only when the pick is 0.
     */
    int adType = -1;  // 广告类型
    boolean enabled = true;
    int startPage = 1;
    int currentPage = 0;
    int index = 0;
    boolean isFinished = false;
    float scale = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使全局变量context指向此activity
        lockContext = this;
        setContentView(R.layout.activity_lock);
        // This must run before setupLock. It inflates the inner page whose pageControl,
        // headContainer and wordPager setupLock fills in.
        initViews();
        setupLock();
        // This must come after setupLock, because backgroundImage is only found inside
        // initLockPager.
        saveLastPage();
        initWindow();
    }

    private void initViews() {
        parentView = (RelativeLayout) findViewById(R.id.parent_view);
        verticalPager = (VerticalViewPagerParent) findViewById(R.id.vertical_viewpager);

        // The inflated page is not attached yet. initSearchPager later adds it as the second page
        // of searchPager.
        onRefresh();
    }

    /**
     * Each call inflates a fresh copy of the inner layout and repoints every field at it. A call
     * after setup would leave the fields on views that are not in any pager.
     */
    public View onRefresh() {
        insideView = View.inflate(this, R.layout.activity_lock_inside, null); // 锁屏页面详细内容

        wordPager = (LockViewPager) insideView.findViewById(R.id.word_detail_pager);
        headContainer = (LinearLayout) insideView.findViewById(R.id.lock_head_container); // 时间、日期、电量
        bottomImage = (ImageView) insideView.findViewById(R.id.lock_bottom);
        pageControl = (PageControl) insideView.findViewById(R.id.lock1234); // 单词条数指示点
        adTextView = (TextView) insideView.findViewById(R.id.lock_ad_tv);
        return insideView;
    }


    private void setupLock() {
        // 监听来电状态
        registerReceivers();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The call-state listener is registered here and stopped in onDestroy.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // This one preference sets three things: the number of indicator dots, the number of word
        // fragments, and the value passed to the ad pick.
        int wordCount = AppPreferences.getLockScreenWordsNum(this);
        pageControl.setPointCount(wordCount);
        initHead();
        initWordPager();
        initSearchPager();
        // The order is required. initSearchPager must run before initLockPager, which adds
        // searchPager into the wallpaper layout. initLockPager must run before initVerticalPager,
        // which uses lockPager as its first page.
        initLockPager();
        initVerticalPager();

        // The flag is cleared right after the guide is shown, so the guide appears only on the
        // first visit.
        if (AppPreferences.isFirstVisitLockScreen(lockContext)) {
            showGuide();
            AppPreferences.setFirstVisitLockScreen(lockContext, false);
        }

        setupAd(wordCount);
    }

    private void setupAd(int wordCount) {
        // Three outcomes are possible. With no pick and no loaded ad list, words are loaded
        // through a config fetch. With pick 0, the text ad is shown. With any other pick, the text
        // ad is hidden. The AdLoader is built and loaded in every case.
        adType = AdUtils.pickWeightedIndex(wordCount);
        if (adType == -1 && AdUtils.adList == null) {
            loadWords(wordCount);
        } else {
            adTextView.setVisibility(adType == 0 ? View.VISIBLE : View.GONE);
        } // end if else
        adListener = new LockEmptyCallback(this);
        AdLoader loader = new AdLoader(this, adNative, adTextView,
                insideView.findViewById(R.id.ad_layout), adListener, ReviewMode.LOCK);
        loader.load();
    }


    private void loadWords(int wordCount) {
        // The listener is added before fetchConfig, so it is already in place when the fetched
        // config is delivered. The cast only gives the null argument a type.
        AppConfigManager.addListener(new LockPositionCallback(this, wordCount));
        AppConfigManager.getInstance(this).fetchConfig((MainPagerAdapter) null);
    }

    @Override
    protected String getPageKey() {
        return "单词锁屏";
    }

    /**
     * Despite the name, this loads the lock-screen wallpaper. The stored value "default" selects a
     * bundled drawable, "system" loads the system wallpaper in the background, and any other value
     * is opened as a content URI. The bottom image is shown for every choice except "default".
     */
    void saveLastPage() {
        String pic = AppPreferences.getLockScreenWallpaper(this);
        if (pic.equals("default")) {
            backgroundImage.setImageDrawable(getResources().getDrawable(AppPreferences.getDefaultWallpaperImg(this)));
        } else {
            if (pic.equals("system")) {
                // subscribeOn(io) runs the source and the decoding map on an IO thread.
                // observeOn(mainThread) delivers the bitmap to the subscriber on the UI thread,
                // where the ImageView may be touched.
                Observable.create(new LockEmptySource(this))
                        .map(new LockImageLoadFunc(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LockImageSubscriber(this));
            } else {
                try {
                    // A ratio of 2 halves both sides, so a 1080x1920 image decodes to 540x960. At
                    // 2 bytes per pixel in RGB_565 that is about 1 MB. If the URI cannot be
                    // opened, the stack trace is printed and the layout's own background stays.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(pic)), null, createDecodeOptions(2));
                    backgroundImage.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!pic.equals("default"))
            bottomImage.setVisibility(View.VISIBLE);
    } // end saveLastPage

    /**
     * The options decode the full image, use a 100 KB scratch buffer, and use the 16-bit RGB_565
     * format. The sample size is the given ratio, so each side shrinks by that factor.
     */
    private BitmapFactory.Options createDecodeOptions(int ratio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[100 * 1024];
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inSampleSize = ratio;
        return options;
    }


    /**
     * The guide is drawn into the activity's own lock_guidance container. The up/down image starts
     * hidden, and the OK button's listener receives both images, the button and the container.
     */
    private void showGuide() {

        LinearLayout guideLayout = (LinearLayout) findViewById(R.id.lock_guidance);
        View guideView = View.inflate(this,
                R.layout.activity_lockscreen_guide, null);

        final ImageView leftImage = (ImageView) guideView
                .findViewById(R.id.lockscreen_guide_animation_image1);
        final ImageView upDownImage = (ImageView) guideView
                .findViewById(R.id.lockscreen_guide_animation_image2);
        final Button okButton = (Button) guideView
                .findViewById(R.id.lockscreen_guide_btnText);

        // This must precede startAnimation, because leftAnimation is null until it is loaded here.
        loadGuideAnimations();

        // horizontal guide animation
        leftImage.startAnimation(leftAnimation);

        upDownImage.setVisibility(View.GONE);

        // registers for a callback to be invoked when this button is clicked
        okButton.setOnClickListener(new LockGuideClickListener(this, leftImage, upDownImage, okButton, guideLayout));
        guideLayout.addView(guideView);
        guideLayout.setVisibility(View.VISIBLE);
    } // end showGuide

    /**
     * 加载动画资源
     */
    private void loadGuideAnimations() {
        leftAnimation = AnimationUtils.loadAnimation(this, R.anim.lockscreen_guide_left);
        upAnimation = AnimationUtils.loadAnimation(this, R.anim.lockscreen_guide_up);
        downAnimation = AnimationUtils.loadAnimation(this, R.anim.lockscreen_guide_down);
    }

    /**
     * The header is filled immediately with the current time, the date, and an empty power string.
     * The empty string clears the power text.
     */
    private void initHead() {
        headView = View.inflate(this, R.layout.view_lock_head, null);
        timeText = (TextView) headView.findViewById(R.id.time_text);
        dateText = (TextView) headView.findViewById(R.id.date_text);
        powerText = (TextView) headView.findViewById(R.id.power_text);
        updateTime();
        updateDate();
        updatePowerText("");
        headContainer.addView(headView);
    }

    private void initWordPager() {
        // The daily list must hold at least wordCount words, since every index from 0 to
        // wordCount-1 is read.
        wordList = WordDatabase.getInstance(this).getDailyStudyWords(this);
        fragments = new ArrayList<Fragment>();
        int wordCount = AppPreferences.getLockScreenWordsNum(this);
        for (int i = 0; i < wordCount; i++) {
            WordDetailLockFragment wdf = new WordDetailLockFragment(wordList.get(i));
            fragments.add(wdf);
        }

        pagerAdapter = new WordDetailPagerAdapter(LockActivity.this, getSupportFragmentManager(), fragments);
        wordPager.setAdapter(pagerAdapter);

        wordPager.setCurrentItem(0);
        setVisibleToUser(false);
        // Page 0 is shown first, so the first word is marked and its page view reported here.
        // Later pages are handled by LockPageSelectedListener.
        WordDatabase.getInstance(this).updateTimeLock(wordList.get(0));
        // Keeps 8 pages alive on each side of the current one. With up to 9 words, every word
        // fragment stays in memory while swiping.
        wordPager.setOffscreenPageLimit(8);
        UmengEventReporter.reportLockPv(this, 0);
        wordPager.setOnPageChangeListener(new LockPageSelectedListener(this, wordCount));
        wordPager.setOnTouchListener(new LockTouchListener(this));

    }


    /**
     * The second vertical page is a blank View. With the transparent window from initWindow,
     * swiping onto it shows only what lies underneath, and LockPageChangeListener2 handles that
     * page change.
     */
    private void initVerticalPager() {
        // 总Viewpager控件
        View fourView = new View(this);
        ArrayList<View> veticalPagers = new ArrayList<View>();

        veticalPagers.add(lockPager);
        veticalPagers.add(fourView);
        verticalPager.setAdapter(new ViewListPagerAdapter(this, veticalPagers));
        verticalPager.setOnPageChangeListener(new LockPageChangeListener2(this));
    }


    private void initSearchPager() {
        searchPager = new LockViewPager(this);

        View wgtLockSearch = LayoutInflater.from(this).inflate(
                R.layout.view_lock_for_search, null);
        // This is only a lookup by tag. It is null if no fragment was added under
        // "searchFragment".
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("searchFragment");

        ArrayList<View> horizonalViews = new ArrayList<View>();

        horizonalViews.add(wgtLockSearch);
        horizonalViews.add(insideView);

        searchPager.setAdapter(new ViewListPagerAdapter(this, horizonalViews));
        // Page 0 holds the search widget and page 1 holds the words, so the pager opens on the
        // words and search is one swipe away. onClick2 returns the pager to this page.
        searchPager.setCurrentItem(1);
        searchPager.setPageTransformer(true, new FadePageTransformer());
        searchPager.setOnPageChangeListener(new LockPageChangeListener(this));
    }


    /**
     * Page 0 is the wallpaper layout carrying searchPager, and page 1 is blank. The pages are kept
     * in the views field rather than passed in, because LockPagerAdapter receives only this
     * activity.
     */
    private void initLockPager() {
        lockPager = new LockViewPager(this);
        View emptyView1 = new View(this);
        views = new ArrayList<View>();
        View threeView = View.inflate(this, R.layout.view_lock_bg, null);

        RelativeLayout view = (RelativeLayout) threeView.findViewById(R.id.view_lock_bg);
        backgroundImage = (ImageView) threeView.findViewById(R.id.view_lock_bg_img);

        view.addView(searchPager);

        views.add(threeView);
        views.add(emptyView1);

        lockPager.setAdapter(new LockPagerAdapter(this));
        lockPager.setOnPageChangeListener(new LockPageScrollListener(this));
    }
    // end init

    public static void updatePowerText(String isPower) {
        if (isPower.equals("100%")) {
            powerText.setText("电量已满");
        } else if (!isPower.equals("")) {
            powerText.setText("正在充电" + isPower);
        } else {
            powerText.setText("");
        }
    }


    public static void updateDate() {
        Date getday = new Date();
        SimpleDateFormat lsMonthSdf = new SimpleDateFormat("MM月dd日");
        String date = lsMonthSdf.format(getday);

        Calendar c = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, 2 becomes 一,
        // giving a text such as MM月dd日 followed by two spaces and 星期一.
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

        if ("1".equals(week)) {
            week = "日";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        String s = date + "  星期" + week;
        dateText.setText(s);
    }


    public static void updateTime() {
        Date getday = new Date();
        // HH gives 24-hour time, so half past two in the afternoon shows as 14:30.
        SimpleDateFormat lsMonthSdf = new SimpleDateFormat("HH:mm");
        String dateTime = lsMonthSdf.format(getday);
        timeText.setText(dateTime);
    }

    @Override
    public void onAttachedToWindow() {
        // 在锁屏之上显示并解除键盘锁
        Window window = this.getWindow();
        // FLAG_SHOW_WHEN_LOCKED draws this window over the keyguard, and FLAG_DISMISS_KEYGUARD
        // removes a non-secure keyguard behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, search and menu are consumed, so none of them can leave the lock screen. All other
        // keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_MENU) { // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static Context getContext() {
        return lockContext;
    }


    /**
     * 关闭（隐藏）锁屏页面
     */
    public void finishLock() {
        Log.i("finish LockActivity", "success");
        unregisterReceivers();
        finish();
    }

    /**
     * 注册锁屏页面所用的广播
     */
    private void registerReceivers() {
        dialogReceiver = new CloseDialogReceiver();
        IntentFilter closeDialogFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(dialogReceiver, closeDialogFilter);

        timeReceiver = new TimeTickReceiver();
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(timeReceiver, timeFilter);
    }

    /**
     * Each field is nulled after unregistering, so a second call does nothing. Any exception from
     * unregisterReceiver is caught and printed rather than thrown.
     */
    private void unregisterReceivers() {
        try {
            if (dialogReceiver != null) {
                unregisterReceiver(dialogReceiver);
                dialogReceiver = null;
            }
            if (timeReceiver != null) {
                unregisterReceiver(timeReceiver);
                timeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the static flag, so the value is shared by all instances.
     */
    public void setVisibleToUser(boolean isVisibleToUser) {
        LockActivity.isVisibleToUser = isVisibleToUser;
    }


    /**
     * 切换到searchPager的第1页
     */
    @Override
    public void onClick2() {
        searchPager.setCurrentItem(1, true);
    }

    private void initWindow() {
        // 透明底
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        clearBackground();
    }

    @Override
    protected void onDestroy() {
        // Both are null-checked so teardown works even when the ad or the telephony service was
        // never set.
        if (adNative != null) {
            adNative.destroy();
        }
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }



}
