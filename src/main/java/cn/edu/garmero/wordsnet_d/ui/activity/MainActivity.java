/*
 * Main tabbed screen of the app, shown only to a logged-in user who has chosen a word or phrase
 * book; onCreate, onNewIntent and onResume each finish the activity when either condition fails.
 * Setup runs in a fixed order: views, then the pager and tab listeners in onClick2, then a config
 * fetch that needs the new adapter, then tagged network requests for essay publish time and class
 * info, then chat listeners. onStop cancels those request tags and onDestroy unregisters the chat
 * listeners. The last set-up instance and this activity as a Context are kept in static fields for
 * other classes to reach. Tab colours and icons follow either pager scrolling (alpha blending) or
 * a plain visibility switch on older platforms.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.adapter.MainPagerAdapter;
import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.broadcast.AlarmReceiver;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;
import cn.edu.garmero.wordsnet_d.chat.db.ChatHelper;
import cn.edu.garmero.wordsnet_d.chat.helper.ContactHelper;
import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;
import cn.edu.garmero.wordsnet_d.chat.domain.ContactRequest;
import cn.edu.garmero.wordsnet_d.config.AppConfigManager;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassHomeActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.EssayFragment;
import cn.edu.garmero.wordsnet_d.ui.view.MyViewPager;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.share.ShareHelper;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.HanziToPinyin;
import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    /**
     * Guards the class-info request: loadClassInfo returns early while it is true, onResume
     * requests class info while it is false, and start mode 2 in onRefresh refuses to continue
     * until it is true; onCreate resets it to false.
     */
    public boolean classInfoLoaded = false;
    /**
     * When set, the next onResume rebuilds the screen through restart, jumps to page 3 and clears
     * the flag, so the rebuild happens once per request.
     */
    public boolean needRefresh = false;
    public boolean pendingSync = false;
    private LinearLayout tabWord;
    private TextView wordText;
    private ImageView wordIcon;
    private ImageView wordIconSelected;
    private LinearLayout tabEssay;
    private TextView essayText;
    private ImageView essayIcon;
    private ImageView essayIconSelected;

    ImageView essayRemind;

    private LinearLayout tabDiscovery;
    private TextView discoveryText;
    private ImageView discoveryIcon;
    private ImageView discoveryIconSelected;
    private LinearLayout tabMine;
    private TextView mineText;
    private ImageView mineIcon;
    private ImageView mineIconSelected;
    private ImageView mineRemind;
    private ImageView discoveryRemind;
    private View popupMask;

    public static Map<String, Long> pendingTimes;

    MyViewPager viewPager;
    MainPagerAdapter pageAdapter;

    /**
     * Obtained in onCreate before the login checks; showNotification posts with id 123 and
     * handleBackPress cancels that same id on exit.
     */
    private NotificationManager notificationManager;

    /**
     * Starts at 0, so the first back press always lands in the toast branch of handleBackPress
     * because the current time minus 0 is far above 3000 ms.
     */
    private long lastBackPressTime;

    /**
     * Copied from AppPreferences.getLastDisTime on each later resume; -1 there means no time is
     * stored and forces a config refetch.
     */
    private long lastResumeTime;

    private long currentTime;

    /**
     * 0 right after onCreate, so the first onResume only sets it to 1 and skips the refetch that
     * onCreate has just done; later resumes take the time-based path.
     */
    private int resumeCount;

    /**
     * Set only when onCreate passes both checks, so it can still point to an older instance or be
     * null.
     */
    private static MainActivity instance;
    private PopupDialog wordBookDialog;
    /**
     * Launches the main screen from any Context and, when GuideActivity.instance is non-null, also
     * calls its onClick2.
     */
    public static void start(Context context) {
        Logger.debug("调用MainActivity.startActivity()");
        context.startActivity(new Intent(context, MainActivity.class));
        if (GuideActivity.instance != null){
            GuideActivity.instance.onClick2();
        }
    }

    @Override
    protected String getPageKey() {
        return "主界面";
    }

    /**
     * Index is passed straight to the pager; onResume uses 3 for the last tab.
     */
    public void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Null until onClick2 has built the adapter, which never happens when onCreate finished early.
     */
    public Fragment getFragment(int index) {
        return (pageAdapter != null) ? pageAdapter.getItem(index) : null;
    }

    /**
     * appContext is set before the checks, so it points at this activity even when the activity
     * finishes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("onCreate,time:" + System.currentTimeMillis());
        appContext = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // An empty login id means no user; the activity finishes without inflating a layout, so
        // views, adapter and instance stay unset.
        if ("".equals(AppPreferences.getLoginId(this))) {
            Log.e("not login", "not login");
            this.finish();
        } else if (AppPreferences.getWordBookIndex(this) == -1 && AppPreferences.getPhraseBookIndex(this) == -1) {
            Log.e("not set book", "not set book");
            this.finish();
        } else {
            // Order matters: the layout must be set before initViews looks up views, and onClick2
            // uses those views and creates the pageAdapter that fetchConfig is given next.
            setContentView(R.layout.activity_main);
            instance = this;
            initViews();

            onClick2();
            this.classInfoLoaded = false;
            this.resumeCount = 0;
            AppConfigManager.getInstance(this).fetchConfig(this.pageAdapter);
            loadEssayPublishTime();
            initChat();
            // The handler is stored in a static field of CreditActivity, so it holds this activity
            // until replaced.
            CreditActivity.shareListener = new WebShareHandler(this);
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        viewPager = (MyViewPager) findViewById(R.id.main_viewpage);
        tabWord = (LinearLayout) findViewById(R.id.tab_word);
        wordIcon = (ImageView) findViewById(R.id.word_icon);
        wordIconSelected = (ImageView) findViewById(R.id.word_icon1);
        wordText = (TextView) findViewById(R.id.word_text);
        tabEssay = (LinearLayout) findViewById(R.id.tab_essay);
        essayIcon = (ImageView) findViewById(R.id.essay_icon);
        essayIconSelected = (ImageView) findViewById(R.id.essay_icon1);
        essayRemind = (ImageView) findViewById(R.id.essay_remind);
        essayText = (TextView) findViewById(R.id.essay_text);
        tabDiscovery = (LinearLayout) findViewById(R.id.tab_discovery);
        discoveryIcon = (ImageView) findViewById(R.id.discovery_icon);
        discoveryIconSelected = (ImageView) findViewById(R.id.discovery_icon1);
        discoveryText = (TextView) findViewById(R.id.discovery_text);
        tabMine = (LinearLayout) findViewById(R.id.tab_mine);
        mineIcon = (ImageView) findViewById(R.id.mine_icon);
        mineIconSelected = (ImageView) findViewById(R.id.mine_icon1);
        mineText = (TextView) findViewById(R.id.mine_text);
        popupMask = findViewById(R.id.popupwindow_mask);
        mineRemind = (ImageView) findViewById(R.id.mine_remind);
        discoveryRemind = (ImageView) findViewById(R.id.discovery_remind);
    }

    /**
     * Interpolates each 8-bit ARGB channel on its own as start + (int)(fraction * (end - start)),
     * where the cast truncates toward zero. For start 0xFF05BF8D, end 0xFF999999 and fraction 0.5:
     * red 5 + 74 = 79, green 191 + (int)(-19.0) = 172, blue 141 + 6 = 147, giving 0xFF4FAC93.
     * Fraction 0 returns start and 1 returns end. Both arguments must be Integer or the casts
     * throw.
     */
    public Object blendColor(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;
        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;
        // Alpha 255 shifted left by 24 sets the sign bit, which is the normal ARGB int for an
        // opaque colour.
        return (int)((startA + (int) (fraction * (endA - startA))) << 24)
                | (int)((startR + (int) (fraction * (endR - startR))) << 16)
                | (int)((startG + (int) (fraction * (endG - startG))) << 8)
                | (int)((startB + (int) (fraction * (endB - startB))));

    }

    /**
     * Cross-fades tab position and tab position + 1: as alpha goes from 0 to 1, the first tab's
     * text moves from green to grey and the second's from grey to green. The plain icon is the
     * active-tab image (see updateTabIcons) and the *Selected icon the inactive one, so their
     * alphas are swapped between the two tabs. Position 3 has no right neighbour and, like any
     * value outside 0 to 2, changes nothing. View.setAlpha needs Honeycomb.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void updateTabAlpha(int position, float alpha) {
        Object selectedTextColor = blendColor(alpha, Color.parseColor("#05bf8d"), Color.parseColor("#999999"));
        Object unSelectedTextColor = blendColor(alpha, Color.parseColor("#999999"), Color.parseColor("#05bf8d"));

        switch (position) {
            case 0:
                wordText.setTextColor((int) selectedTextColor);
                wordIcon.setAlpha(1 - alpha);
                wordIconSelected.setAlpha(alpha);
                essayText.setTextColor((int) unSelectedTextColor);
                essayIconSelected.setAlpha(1 - alpha);
                essayIcon.setAlpha(alpha);
                break;
            case 1:
                essayText.setTextColor((int) selectedTextColor);
                essayIcon.setAlpha(1 - alpha);
                essayIconSelected.setAlpha(alpha);
                discoveryText.setTextColor((int) unSelectedTextColor);
                discoveryIconSelected.setAlpha(1 - alpha);
                discoveryIcon.setAlpha(alpha);
                break;
            case 2:
                discoveryText.setTextColor((int) selectedTextColor);
                discoveryIcon.setAlpha(1 - alpha);
                discoveryIconSelected.setAlpha(alpha);
                mineText.setTextColor((int) unSelectedTextColor);
                mineIconSelected.setAlpha(1 - alpha);
                mineIcon.setAlpha(alpha);
                break;
        }
    }

    /**
     * Builds a new adapter and wires the pager and tabs; it runs again on each restart through
     * onCreate, replacing the previous adapter and listeners.
     */
    public void onClick2() {
        pageAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pageAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pageAdapter);
        // A limit of 4 keeps pages up to four positions away alive, so with four tabs swiping
        // between them does not recreate fragments.
        viewPager.setOffscreenPageLimit(4);
        UmengEventReporter.reportClickMainTab(context, 0);
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        // Before Honeycomb View.setAlpha is not available, so the first tab is marked with the
        // visibility-based updateTabIcons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            updateTabIcons(0);
        }
        tabWord.setOnClickListener(new MainFirstTabClickListener(this));
        tabEssay.setOnClickListener(new MainTabRefreshClickListener(this));
        tabDiscovery
                .setOnClickListener(new MainSecondTabClickListener(this));
        tabMine.setOnClickListener(new MainThirdTabClickListener(this));

        StatsTracker.start(this);
    }

    /**
     * Visibility-based tab highlight for platforms without view alpha: all four tabs are first
     * reset to grey text and the inactive icon, then only the tab at position gets green text and
     * the active icon. A position outside 0 to 3 leaves every tab inactive.
     */
    final void updateTabIcons(int position) {
        wordText.setTextColor(Color.parseColor("#999999"));
        wordIcon.setVisibility(View.GONE);
        wordIconSelected.setVisibility(View.VISIBLE);
        essayText.setTextColor(Color.parseColor("#999999"));
        essayIcon.setVisibility(View.GONE);
        essayIconSelected.setVisibility(View.VISIBLE);
        discoveryText.setTextColor(Color.parseColor("#999999"));
        discoveryIcon.setVisibility(View.GONE);
        discoveryIconSelected.setVisibility(View.VISIBLE);
        mineText.setTextColor(Color.parseColor("#999999"));
        mineIcon.setVisibility(View.GONE);
        mineIconSelected.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                wordText.setTextColor(Color.parseColor("#05bf8d"));
                wordIcon.setVisibility(View.VISIBLE);
                wordIconSelected.setVisibility(View.GONE);
                break;
            case 1:
                essayText.setTextColor(Color.parseColor("#05bf8d"));
                essayIcon.setVisibility(View.VISIBLE);
                essayIconSelected.setVisibility(View.GONE);
                break;
            case 2:
                discoveryText.setTextColor(Color.parseColor("#05bf8d"));
                discoveryIcon.setVisibility(View.VISIBLE);
                discoveryIconSelected.setVisibility(View.GONE);
                break;
            case 3:
                mineText.setTextColor(Color.parseColor("#05bf8d"));
                mineIcon.setVisibility(View.VISIBLE);
                mineIconSelected.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same reset-then-highlight scheme as updateTabIcons, but done with alpha 0 and 1 so the views
     * stay in layout and updateTabAlpha can later fade them partially.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void updateTabAlphas(int position) {
        wordText.setTextColor(Color.parseColor("#999999"));
        wordIcon.setAlpha(0f);
        wordIconSelected.setAlpha(1f);
        essayText.setTextColor(Color.parseColor("#999999"));
        essayIcon.setAlpha(0f);
        essayIconSelected.setAlpha(1f);
        discoveryText.setTextColor(Color.parseColor("#999999"));
        discoveryIcon.setAlpha(0f);
        discoveryIconSelected.setAlpha(1f);
        mineText.setTextColor(Color.parseColor("#999999"));
        mineIcon.setAlpha(0f);
        mineIconSelected.setAlpha(1f);
        switch (position) {
            case 0:
                wordText.setTextColor(Color.parseColor("#05bf8d"));
                wordIcon.setAlpha(1f);
                wordIconSelected.setAlpha(0f);
                break;
            case 1:
                essayText.setTextColor(Color.parseColor("#05bf8d"));
                essayIcon.setAlpha(1f);
                essayIconSelected.setAlpha(0f);
                break;
            case 2:
                discoveryText.setTextColor(Color.parseColor("#05bf8d"));
                discoveryIcon.setAlpha(1f);
                discoveryIconSelected.setAlpha(0f);
                break;
            case 3:
                mineText.setTextColor(Color.parseColor("#05bf8d"));
                mineIcon.setAlpha(1f);
                mineIconSelected.setAlpha(0f);
                break;
        }
    }

    /**
     * An intent with FLAG_ACTIVITY_CLEAR_TOP that is not start mode 1 is taken as a logout: the
     * login screen opens with the previous user id and this activity finishes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("start_mode", 0) != 1
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Logger.debug("调用onNewIntent,清除所有activity");
            LoginActivity.startAfterLogout(this, true, intent.getStringExtra("lastUserID"));
            MainActivity.this.finish();
        } else if ("".equals(AppPreferences.getLoginId(this))) {
            Log.e("not login", "not login");
            this.finish();
        } else if (AppPreferences.getWordBookIndex(this) == -1 && AppPreferences.getPhraseBookIndex(this) == -1) {
            Log.e("not set book", "not set book");
            this.finish();
        } else {
            // setIntent must come before onRefresh, which reads start_mode and link from
            // getIntent().
            setIntent(intent);
            onRefresh();
        }
    }

    /**
     * Dispatches on the start_mode extra: 1 opens the exam screen and returns, 2 opens the
     * small-class screens, 3 opens the link extra in a web view, and any other value only does the
     * essay reset at the end.
     */
    void onRefresh() {

        int start_mode = getIntent().getIntExtra("start_mode", 0);
        if (start_mode == 1)
            ExamRunActivity.start(appContext, 10, 0);
        else {

            // Mode 2 needs class info to pick a screen; if it is missing, a reload is started, a
            // network error toast is shown and the method returns without the essay reset. A
            // stored small-class id of -1 means no class, so the class home opens instead of the
            // user's own class.
            if (start_mode == 2) {
                if (!getInstance().classInfoLoaded) {
                    loadClassInfo();
                    ToastUtils.showToast(this, "网络有问题，请稍后重试");
                    return;
                }
                // 进班级吧
                if (AppPreferences.getSmallClassId(this) == -1)
                    SmallClassHomeActivity.start(this);
                else
                    MySmallClassActivity.start(this, AppPreferences.getSmallClassId(this));
            } else if (start_mode == 3){
                String link = getIntent().getStringExtra("link");
                Logger.debug("link:" + link);
                WebViewActivity.start(context,link,"内容详情",false);
            }
            // Reached for every mode but 1 unless mode 2 returned early.
            restoreEssayFragment2();
        }

    }

    /**
     * Cancels the two tagged requests so their listeners do not run after the screen stops; the
     * tag strings must match those used in loadEssayPublishTime and loadClassInfo.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.getInstance(context).cancelRequests("getClassInfo");
        RequestManager.getInstance(context).cancelRequests("getEssayPublishTime");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // restart rebuilds the adapter through onCreate, so the page can only be selected
        // afterwards.
        if (needRefresh) {
            restart();
            getInstance().selectPage(3);
            needRefresh = false;
        }

        Logger.debug("getClassinfo=" + classInfoLoaded);
        // Runs before the login check; loadClassInfo checks the login state itself.
        if (!classInfoLoaded) {
            loadClassInfo();
        }
        if ("".equals(AppPreferences.getLoginId(this))) {
            Log.e("not login", "not login");
            this.finish();
        } else if (AppPreferences.getWordBookIndex(this) == -1 && AppPreferences.getPhraseBookIndex(this) == -1) {
            Log.e("not set book", "not set book");
            this.finish();
        } else {
            // A user-defined book id with no matching custom book in the word database means the
            // chosen book was deleted; the dialog asks for a new one. If the dialog is already
            // showing, the method returns at once and skips the analytics and refresh steps below.
            if (ViewUtils.isUserDefinedId(AppPreferences.getWordBookIndex(this))
                    && !(WordDatabase.getInstance(this).hasCustomBook(AppPreferences.getWordBookIndex(this)))) {
                // 显示不能学习的对话框
                if(wordBookDialog != null && wordBookDialog.isShowing()){
                    Logger.debug("自定义单词书不在,dialog已经显示,wordBookIndex="+ AppPreferences.getWordBookIndex(this));
                    return;
                }
                Logger.debug("自定义单词书不在,显示dialog");
                showWordBookDeletedDialog();
            } else {
                Logger.debug("学习计划存在，dismiss掉dialog");
                dismissDialog();
            }
            // Paired with MobclickAgent.onPause in onPause for session timing.
            MobclickAgent.onResume(this); // 统计时长
            AlarmReceiver.cancelNotification(this);
            if (resumeCount == 0)
                resumeCount = 1;
            else {
                lastResumeTime = AppPreferences.getLastDisTime(MainActivity.this);
                currentTime = System.currentTimeMillis();
                Log.i("time", lastResumeTime + "," + currentTime);
                // Refetches config when no time is stored or more than 60 whole minutes have
                // passed. Example: 5,400,000 ms gives 5400 s, then 90 minutes, which is above 60
                // and refetches; 60 min 59 s truncates to 60 and does not.
                if (lastResumeTime == -1 || ((currentTime - lastResumeTime) / 1000 / 60) > 60) {
                    AppConfigManager.getInstance(this).fetchConfig(this.pageAdapter);
                }
                restoreEssayFragment2();
            }
        }
    }

    /**
     * Reuses the generic dialog layout with the two-button row hidden and the single button shown.
     * Outside touches cannot close it, and the dialog is stored so onResume can detect that it is
     * showing and dismissDialog can close it.
     */
    private void showWordBookDeletedDialog() {
        View mChangeWordBookView = LayoutInflater.from(this).inflate(
                R.layout.view_dialog_normal, null);
        TextView title = (TextView) mChangeWordBookView.findViewById(R.id.dialog_content);
        LinearLayout twoBtnLayout = (LinearLayout) mChangeWordBookView.findViewById(R.id.two_btn_layout);
        twoBtnLayout.setVisibility(View.GONE);
        title.setText("您所选择的自定义单词书已经被删除,请选择新的单词书进行学习");
        Button gotIt = (Button) mChangeWordBookView.findViewById(R.id.got_it);
        gotIt.setVisibility(View.VISIBLE);
        gotIt.setText("选择新单词书");
        wordBookDialog = new PopupDialog(
                this,
                mChangeWordBookView, R.style.mydialog, false);
        wordBookDialog.setCanceledOnTouchOutside(false);
        wordBookDialog.show();
        gotIt.setOnClickListener(new SelectBookClickListener(this));

        wordBookDialog.setOnKeyListener(new MainKeyListener(this));
    }

    /**
     * Clears the reference only when the dialog was showing; a dialog that is no longer showing
     * keeps its reference until the next showWordBookDeletedDialog replaces it.
     */
    private void dismissDialog() {
        if (wordBookDialog != null && wordBookDialog.isShowing()) {
            wordBookDialog.dismiss();
            wordBookDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns the last instance stored by onCreate. It stays null if onCreate
     * finished early without setting up the views.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Holds this activity itself, not the application context, set at the start of each onCreate.
     */
    static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("调用MainActivity.onActivityResult()");
    }

    /**
     * Back is consumed and returns true, so the default finish never runs; leaving goes through
     * handleBackPress.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.debug("调用onKeyDown");
            handleBackPress();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exit needs two back presses within 3000 ms. Example: a press at t shows the toast and stores
     * t; a press at t+2000 gives 2000, not above 3000, so notification 123 is cancelled and the
     * activity finishes; a press at t+3500 instead shows the toast again and restarts the window.
     */
    final void handleBackPress() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            try {
                notificationManager.cancel(123);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    /**
     * Resets the adapter's pending state, then reruns the full onCreate setup, which rechecks
     * login and book, builds a new adapter, fetches config and re-registers chat listeners
     * (initChat first removes the old ones).
     */
    public void restart() {
        pageAdapter.resetPending();
        onCreate(null);
        UmengEventReporter.reportNightMode(this, "其他界面");
    }

    public View getPopupMask() {
        return popupMask;
    }

    // -----------------------SNS分享功能
    final String shareTitle = "知米背单词";
    public String shareImageUrl = "http://app.example/mobile/image/share_logo.png";

    /**
     * Each share method decodes the bundled logo bitmap and hands it, the image URL, title,
     * content and detail to a ShareHelper for one platform; the helper is not stored, so its
     * constructor receives everything it needs.
     */
    public void shareToWechat(String content, String detail) {
        Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.share_logo);
        new ShareHelper(this, SharePlatform.wechat, bmp, shareImageUrl, shareTitle, content, detail);
    }

    public void shareToWechatTimeline(String content, String detail) {
        Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.share_logo);

        new ShareHelper(this, SharePlatform.wechatTimeline, bmp, shareImageUrl, shareTitle, content, detail);

    }

    public void shareToQQ(String content, String detail) {
        Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.share_logo);

        new ShareHelper(this, SharePlatform.QQ, bmp, shareImageUrl, shareTitle, content, detail);
    }

    public void shareToQZone(String content, String detail) {
        Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.share_logo);
        new ShareHelper(this, SharePlatform.QZone, bmp, shareImageUrl, shareTitle, content, detail);
    }

    public void shareToWeibo(String content, String detail) {
        Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.share_logo);
        new ShareHelper(this, SharePlatform.weibo, bmp, shareImageUrl, shareTitle, content, detail);
    }

    public void hideRemindDots() {
        mineRemind.setVisibility(View.GONE);
        discoveryRemind.setVisibility(View.GONE);
    }

    /**
     * Sends no parameters; the tag lets onStop cancel the request.
     */
    private void loadEssayPublishTime() {
        Map<String, String> map = new HashMap<>();
        RequestManager.getInstance(context).newRequestWithTag(
                BaseApi.publishProgressUrl,
                new UnreadCountResponseListener(this),
                new MainErrorListener(this), map, "getEssayPublishTime");
    }

    /**
     * Skips the request when class info is already loaded or no user is logged in; the stored
     * token is sent as parameter t and the request is tagged for cancellation in onStop.
     */
    public void loadClassInfo() {
        if (classInfoLoaded || !LoginManager.getInstance(this).isLoggedIn())
            return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("t", AppPreferences.getToken(this));
        RequestManager.getInstance(this).newRequestWithTag(
                BaseApi.checkIsOrJoinClassUrl,
                new ClassInfoResponseListener(this),
                new ClassInfoErrorListener(this), map, "getClassInfo");
    }

    public List<String> names = new ArrayList<String>();

    private GroupChangeListener groupChangeListener = null;

    ContactHelper contactHelper;
    ChatHelper chatHelper;
    private MainConnectionListener connectionListener = null;

    /**
     * Old connection and group listeners are removed first so that a repeated onCreate through
     * restart does not register them twice; the contact listener is set through a setter and so
     * replaces any earlier one.
     */
    private void initChat() {
        removeChatListeners();
        contactHelper = new ContactHelper(this);
        chatHelper = new ChatHelper(this);

        EMContactManager.getInstance().setContactListener(
                new MainContactListener(this));
        connectionListener = new MainConnectionListener(this);
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        groupChangeListener = new GroupChangeListener(this);
        EMGroupManager.getInstance().addGroupChangeListener(
                groupChangeListener);
    }

    /**
     * The fields are nulled after removal; onDestroy uses them being non-null to tell whether chat
     * listeners were registered.
     */
    private void removeChatListeners() {
        if (connectionListener != null)
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        if (groupChangeListener != null)
            EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
        connectionListener = null;
        groupChangeListener = null;
    }

    /**
     * Posts with fixed id 123, so each new message replaces the previous notification, and the
     * double-back exit cancels it. Tapping opens NotifyActivity with the personal-notification
     * extra set.
     */
    public void showNotification(String msg) {
        // 提示栏通知
        Logger.info(msg);
        Notification notification = new Notification(R.drawable.logo, msg,
                System.currentTimeMillis());//第一个参数：图标，第二个参数：notification内容，第三个参数：notification弹出时间（所谓弹出也就是顶部一闪而过）
        Intent intent = new Intent(this, NotifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PERSONAL_NORIFICATION", true);

        notification.setLatestEventInfo(this, "知米消息", msg,
                PendingIntent.getActivity(this, 0, intent, 0));
        // The first assignment replaces any defaults; the next two add vibration and lights with
        // |=.
        notification.defaults = Notification.DEFAULT_SOUND;// 默认声音
        notification.defaults |= Notification.DEFAULT_VIBRATE;// 默认振动
        notification.defaults |= Notification.DEFAULT_LIGHTS;// 默认闪光
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击过后自动删除
        notificationManager.notify(123, notification);
    }

    private void handleFriendRequest(ContactRequest request) {
        addFriendRequest(request);
        ChatManager.getInstance().getContactManager().refreshContacts(null);
    }

    /**
     * At this point only the username is set, so setContactSortKey derives the key from aid
     * itself.
     */
    ChatContact buildContact(String aid) {
        ChatContact contact = new ChatContact();
        contact.setUsername(aid);
        setContactSortKey(aid, contact);
        return contact;
    }

    /**
     * The entry under item_new_friends must already be in the contacts map or the unread check
     * throws. Its count only goes from 0 to 1: a count of 1 or more is left unchanged, so it works
     * as an unread marker rather than a tally.
     */
    void addFriendRequest(ContactRequest request) {
        contactHelper.saveRequest(request);
        ChatContact contacts = (ChatContact) ZMApplication.getInstance().getContacts()
                .get("item_new_friends");
        if (contacts.getUnreadCount() != 0)
            return;
        contacts.setUnreadCount(contacts.getUnreadCount() + 1);
    }

    static void registerInvitationListener() {
        ChatManager chatManager = ChatManager.getInstance();
        chatManager.addInvitationListener(new ChatLoginCallback());
    }

    /**
     * Uses the nickname when not empty, otherwise the username; that string must be non-empty
     * because its first character is read. The item_new_friends entry gets an empty key, a leading
     * digit gives #, and anything else takes the first letter of the pinyin of the first
     * character, upper-cased. Example: alice gives A and 9lives gives #; a first letter outside a
     * to z after lower-casing also gives #.
     */
    static void setContactSortKey(String aid, ChatContact contact) {

        String sortString = null;

        if (!TextUtils.isEmpty(contact.getNick()))
            sortString = contact.getNick();
        else
            sortString = contact.getUsername();

        if (aid.equals("item_new_friends"))
            contact.setSortKey("");
        else if (Character.isDigit(sortString.charAt(0)))
            contact.setSortKey("#");
        else {
            String cn = HanziToPinyin.getInstance().get(sortString.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
            contact.setSortKey(cn);
            char c = contact.getSortKey().toLowerCase().charAt(0);
            if (c < 'a' || c > 'z')
                contact.setSortKey("#");
        }
    }

    static void registerMessageListener() {
        ChatManager chatManager = ChatManager.getInstance();
        ContactsLoadCallback contactsChangedCallback = new ContactsLoadCallback();
        chatManager.addMessageListener(contactsChangedCallback);
    }

    /**
     * Registers the blacklist callback through addInvitationListener, the same call used in
     * registerInvitationListener.
     */
    static void registerContactChangeListener() {
        ChatManager chatManager = ChatManager.getInstance();
        BlackListLoadCallback blackListChangeCallback = new BlackListLoadCallback();
        chatManager.addInvitationListener(blackListChangeCallback);
    }

    /**
     * When a relogin is flagged, page 1 is cast to EssayFragment and reset to its first filter,
     * then the flag is cleared so the reset happens once per relogin; the adapter's item 1 must be
     * an EssayFragment.
     */
    private void restoreEssayFragment2() {
        Logger.debug("restoreEssayFragment(),AppPreference.getIsReLogin(this)="
                + AppPreferences.isRelogin(this));
        if (AppPreferences.isRelogin(this)) {
            ((EssayFragment) pageAdapter.getItem(1)).resetToFirstFilter();
            AppPreferences.setRelogin(this, false);
        }
    }

    /**
     * The dialog is dismissed so its window does not outlive the activity. The contact listener is
     * removed only when initChat has left a listener registered, which the non-null fields show.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (connectionListener != null || groupChangeListener != null)
            EMContactManager.getInstance().removeContactListener();
        removeChatListeners();
    }

}
