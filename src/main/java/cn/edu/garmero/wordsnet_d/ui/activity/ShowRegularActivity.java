/*
 * Shows one of several rule or info pages, picked by the integer "showType" extra that launch puts
 * on the Intent. onCreate binds every view first and then hands off to one page builder per
 * showType from 0 to 12. Each builder sets the title, inflates rows into a container and makes the
 * matching sections visible. Pages 2 and 4 also animate a counting number header, and onClick2
 * from CancelCallback replays a scale animation on that number. Pages 2 and 4 skip the zoom
 * transition both when they open and when exitWithAnimation closes them.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback3.CancelCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.RiseNumTextView;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

public class ShowRegularActivity extends TitleBarActivity implements CancelCallback {

    ScrollView scrollView;

    /**
     * Counts up to the value handed to setNumber; only pages 2 and 4 give it a number and start
     * it.
     */
    RiseNumTextView experienceNumText;
    private RelativeLayout showExperienceNumLayout;
    private LinearLayout regularContainer;

    private ImageView experienceLogo;
    private LinearLayout expLevelLayout;
    private LinearLayout expLevelContainer;
    private LinearLayout expLayout;
    private LinearLayout expRegularContainer;
    ImageView expArrow;
    LinearLayout expandLayout;

    private TextView nameText;
    private LinearLayout expandClickLayout;

    /**
     * Chooses the page in onCreate and also decides, in onCreate and exitWithAnimation, whether
     * the zoom transitions run.
     */
    private int showType;

    private int experienceTotal;
    final int zero = 0;

    /**
     * Set only by the page 4 builder (onRefresh), from the database's wealth value.
     */
    private int experienceCount = 0;

    /**
     * Parallel to titleNames: entry i fills the "Lv.i" row, so both arrays must keep at least ten
     * entries for the loop in showExperiencePage.
     */
    public final String[] expRanges = {"0~5000", "5000", "25000", "50000", "100000", "200000", "300000", "500000", "750000", "1000000"};
    public final String[] titleNames = {"布衣", "童生", "秀才", "举人", "进士", "探花", "榜眼", "状元", "学士", "翰林"};
    /**
     * Read by two loops bounded at 5, so this array must keep at least five entries.
     */
    private String[] regularSteps = {"未学-->太简单", "未学-->生词-熟悉度1", "生词-熟悉度1-->生词-熟悉度2", "生词-熟悉度2-->生词-熟悉度3", "生词-熟悉度3-->熟词-熟悉度4"};

    int progress = 0;

    Handler handler = new ShowRegularHandler(this);

    /**
     * Any showType outside 0 to 12 still starts the activity, but no case in onCreate matches, so
     * no page content is built.
     */
    public static void launch(Context context, int showType) {
        Intent intent = new Intent(context, ShowRegularActivity.class);
        intent.putExtra("showType", showType);
        context.startActivity(intent);
    }

    // Lets the expand click listener schedule the scroll after layout
    static void requestRunAfterLayout(ShowRegularActivity activity, View view1, View view2) {
        activity.runAfterLayout(view1, view2);
    }


    // **********         Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.activity_show_regular);


        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        experienceNumText = (RiseNumTextView) findViewById(R.id.experienceNumTv);
        showExperienceNumLayout = (RelativeLayout) findViewById(R.id.showExperienceNumLayout);
        regularContainer = (LinearLayout) findViewById(R.id.regular_container);
        expLevelLayout = (LinearLayout) findViewById(R.id.exp_level_layout);
        expLevelContainer = (LinearLayout) findViewById(R.id.exp_level_container);
        expLayout = (LinearLayout) findViewById(R.id.exp_layout);
        expandClickLayout = (LinearLayout) findViewById(R.id.expand_click_layout);
        expandLayout = (LinearLayout) findViewById(R.id.expand_layout);
        expRegularContainer = (LinearLayout) findViewById(R.id.exp_regular_container);
        expArrow = (ImageView) findViewById(R.id.exp_arrow);
        nameText = (TextView) findViewById(R.id.name);

        // A missing extra defaults to 0, which opens the experience intro page.
        showType = getIntent().getIntExtra("showType", 0);
        // Every page except 2 and 4 zooms in; exitWithAnimation checks the same two values, so
        // entry and exit stay paired.
        if (showType != 2 && showType != 4)
            overridePendingTransition(R.anim.zoom_in, 0);

        setBackClickListener(new ShowRegularHeaderClickListener(this));

        // Each case returns right after building its page, so only one page is ever set up per
        // launch.
        switch (showType) {
            case 0:
                showExperienceIntro();
                return;
            case 1:
                showPunchPage();
                return;
            case 2:
                showExperiencePage();
                return;
            case 3:
                saveLastPage();
                return;
            case 4:
                onRefresh();
                return;
            case 5:
                // Cases 5 to 12 differ only in the string resource, which is shown as a single
                // large-text row.
                showInfoPage(getResources().getString(R.string.cet4_info));
                return;
            case 6:
                showInfoPage(getResources().getString(R.string.junior_info_2));
                return;
            case 7:
                showInfoPage(getResources().getString(R.string.cet6_info));
                return;
            case 8:
                showInfoPage(getResources().getString(R.string.senior_info_2));
                return;
            case 9:
                showInfoPage(getResources().getString(R.string.kaoyan_info_1));
                return;
            case 10:
                showInfoPage(getResources().getString(R.string.kaoyan_info_2));
                return;
            case 11:
                showInfoPage(getResources().getString(R.string.ielts_info));
                return;
            case 12:
                showInfoPage(getResources().getString(R.string.toefl_info));
                return;
        }

    }

    private void showInfoPage(String regular) {
        setTitle2("词组说明");
        // A null second argument makes addRegularItem hide the small text line.
        addRegularItem(regular, null);
        findViewById(R.id.regular_hint).setVisibility(View.VISIBLE);
    }

    /**
     * Builds page 4: a counting header backed by the database value, plus three question and
     * answer rows.
     */
    private void onRefresh() {

        setTitle2( "知米豆");

        showExperienceNumLayout.setVisibility(View.VISIBLE);
        if (DisplayModeHolder.isNightMode()) {
            showExperienceNumLayout.setBackgroundColor(getResources().getColor(R.color.regular_bg));
        } else {
            showExperienceNumLayout.setBackgroundResource(R.drawable.regular_bg);
        }
        // This logo is looked up only here, so the field stays null on every other page.
        experienceLogo = (ImageView) findViewById(R.id.experience_logo);
        experienceLogo.setVisibility(View.GONE);
        nameText.setVisibility(View.VISIBLE);

        nameText.setText("知米豆");

        experienceCount = WordDatabase.getInstance(this).getWealth();

        // Passes this activity as the view's CancelCallback together with the number to count up
        // to.
        experienceNumText.setNumber(experienceCount, this);
        experienceNumText.start();

        addRegularItem(getResources().getString(R.string.ZM_Q1), getResources().getString(R.string.ZM_A1));
        addRegularItem(getResources().getString(R.string.ZM_Q2), getResources().getString(R.string.ZM_A2));
        addRegularItem(getResources().getString(R.string.ZM_Q3), getResources().getString(R.string.ZM_A3));
        findViewById(R.id.regular_hint).setVisibility(View.VISIBLE);
        findViewById(R.id.divider1).setVisibility(View.VISIBLE);

    }


    /**
     * Builds the page 3 leaderboard rules from three rows; the last row uses literal text, not
     * resources.
     */
    private void saveLastPage() {
        setTitle2("校园排行榜规则");
        addRegularItem(getResources().getString(R.string.leaderboard_regular1), getResources().getString(R.string.leaderboard_regular2));
        addRegularItem(getResources().getString(R.string.leaderboard_regular3), getResources().getString(R.string.leaderboard_regular4));
        addRegularItem("提示：", "学校可在“我”-“头像”中进行修改。");
    }

    private void showExperiencePage() {

        setTitle2("经验值");

        showExperienceNumLayout.setVisibility(View.VISIBLE);
        if (DisplayModeHolder.isNightMode()) {
            showExperienceNumLayout.setBackgroundColor(getResources().getColor(R.color.regular_bg));
        } else {
            showExperienceNumLayout.setBackgroundResource(R.drawable.regular_bg);
        }
        nameText.setVisibility(View.VISIBLE);
        nameText.setText("经验值");

        // The expand area starts hidden, and the click listener toggles it.
        expandClickLayout.setOnClickListener(new ExpandArrowClickListener(this));
        expandLayout.setVisibility(View.GONE);

        findViewById(R.id.divider1).setVisibility(View.GONE);

        // Clearing first means a repeated call rebuilds the table instead of adding duplicate
        // rows.
        expLevelContainer.removeAllViews();
        // For example, i = 3 adds a row reading "Lv.3", expRanges[3] and titleNames[3].
        for (int i = 0; i < 10; i++) {
            addExpLevelItem("Lv." + i, expRanges[i], titleNames[i]);
        }
        expLevelLayout.setVisibility(View.VISIBLE);

        expRegularContainer.removeAllViews();
        for (int i = 0; i < 5; i++) {
            // Every step row shows the same value, "10".
            addExpRegularItem(regularSteps[i], "10");
        }
        expLayout.setVisibility(View.VISIBLE);

        // Page 2 reads its total from preferences, while page 4 reads its count from the database.
        experienceTotal = AppPreferences.getExp2(this);

        experienceNumText.setNumber(experienceTotal, this);
        experienceNumText.start();

    }

    /**
     * The no-argument Handler binds to the calling thread's Looper. Posting the scroll defers it
     * to a later message, so it runs after the expand change has been laid out and the view sizes
     * it needs are known.
     */
    void runAfterLayout(final View view1, final View view2) {
        new Handler().post(new ScrollToBottomRunnable(this, view1, view2));
    }

    private void addExpLevelItem(String item_tv0, String item_tv1, String item_tv2) {

        // With a null parent, the root layout params in the item XML are dropped, and addView
        // gives the item the container's default params.
        View item = LayoutInflater.from(this).inflate(
                R.layout.view_exp_level_item, null);
        TextView tv0 = (TextView) item.findViewById(R.id.exp_lv_tv0);
        TextView tv1 = (TextView) item.findViewById(R.id.exp_lv_tv1);
        TextView tv2 = (TextView) item.findViewById(R.id.exp_lv_tv2);
        tv0.setText(item_tv0);
        tv1.setText(item_tv1);
        tv2.setText(item_tv2);

        expLevelContainer.addView(item);

    }

    private void addExpRegularItem(String item_tv0, String item_tv1) {

        View item = LayoutInflater.from(this).inflate(
                R.layout.view_exp_regular_item, null);
        TextView tv0 = (TextView) item.findViewById(R.id.exp_item_tv0);
        TextView tv1 = (TextView) item.findViewById(R.id.exp_item_tv1);
        tv0.setText(item_tv0);
        tv1.setText(item_tv1);

        expRegularContainer.addView(item);

    }

    private void showPunchPage() {
        setTitle2("什么是打卡");
        addRegularItem(getResources().getString(R.string.punch_out_regular), null);
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
        findViewById(R.id.punch_regular_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Page 0 shows the same five step rows as page 2, but without the level table, the number
     * header or the expand toggle.
     */
    private void showExperienceIntro() {
        setTitle2("什么是经验值");
        // 隐藏展开按钮
        expandClickLayout.setVisibility(View.GONE);
        findViewById(R.id.divider1).setVisibility(View.GONE);
        findViewById(R.id.divider2).setVisibility(View.GONE);
        // 设置经验值规则
        expRegularContainer.removeAllViews();
        for (int i = 0; i < 5; i++) {
            addExpRegularItem(regularSteps[i], "10");
        }
        expLayout.setVisibility(View.VISIBLE);
    }


    final void exitWithAnimation() {
        // The transition is overridden after finish so that, for every page except 2 and 4, the
        // closing animation is the zoom-out that mirrors the entry.
        finish();
        if (showType != 2 && showType != 4)
            overridePendingTransition(0, R.anim.zoom_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitWithAnimation();
                break;
            default:
                break;
        }
        // Returns true for every key code, so the default handling is skipped for all keys, not
        // only back.
        return true;
    }


    private void startNumAnimation() {
        // Clearing any animation still attached lets a repeated call restart the scale from the
        // beginning.
        experienceNumText.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.num_animation);
        experienceNumText.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onClick2() {

        startNumAnimation();
    }


    /**
     * A null argument hides its TextView, so passing null for both arguments adds an empty row.
     */
    private void addRegularItem(String item_tv, String item_tv_small) {

        View item = LayoutInflater.from(this).inflate(
                R.layout.view_regular_item, null);
        TextView textView = (TextView) item.findViewById(R.id.regular_tv);
        TextView textViewSmall = (TextView) item.findViewById(R.id.regular_tv_small);
        if (item_tv != null)
            textView.setText(item_tv);
        else
            textView.setVisibility(View.GONE);
        if (item_tv_small != null)
            textViewSmall.setText(item_tv_small);
        else
            textViewSmall.setVisibility(View.GONE);

        regularContainer.addView(item);

    }


}
