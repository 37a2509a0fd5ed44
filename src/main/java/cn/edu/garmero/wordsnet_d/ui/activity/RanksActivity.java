/*
 * Shows three ranking boards (punch, experience, school) as pages of one ViewPager, with a tab
 * label for each page. Tapping a label jumps straight to its page, and page changes go to
 * RanksPageChangeListener. On every resume the stored school id is checked: while it is -1 a
 * dialog asking the user to add a school is shown, and once a school is set that dialog is
 * dismissed. A result for request code 0 makes the page that is showing reload.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.TabPagerAdapter;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.RanksFragment;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

public class RanksActivity extends TitleBarActivity implements View.OnClickListener{
    ViewPager pager;
    TextView punchTab, expTab, schoolTab;
    TabPagerAdapter pagerAdapter;
    PopupDialog addSchoolDialog;
    /**
     * One flag per tab, in page order; only index 0 is set at start, matching the highlighted
     * punch tab.
     */
    boolean[] tabSelected = new boolean[3];
    /**
     * Public per-tab state for the three pages, all starting as false and 0.
     */
    public boolean[] tabEnabled = new boolean[] {false, false, false};
    public int[] tabCounts = new int[] {0, 0, 0};
    View.OnClickListener tabClickListener = new RanksOpenBoardListener(this);

    public static void start(Context context) {
        Intent starter = new Intent(context, RanksActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("校园排行榜");
        setContentView(R.layout.activity_ranks);
        setButton2(R.drawable.punch_info, new RanksRulesClickListener(this));

        // The second setButton2 call is given tabClickListener with the share icon.
        setButton2(R.drawable.title_bar_share_button_selector, tabClickListener);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.rank_pager);
        pager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three board pages alive, so switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new RanksPageChangeListener(this));

        punchTab = (TextView) findViewById(R.id.rank_punch_tv);
        expTab = (TextView) findViewById(R.id.rank_exp_tv);
        schoolTab = (TextView) findViewById(R.id.rank_school_tv);
        punchTab.setOnClickListener(this);
        expTab.setOnClickListener(this);
        schoolTab.setOnClickListener(this);

        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.setting_text_color1, value, true);
        expTab.setTextColor(value.data);
        schoolTab.setTextColor(value.data);
        // The punch tab starts highlighted and the other two take the theme's text colour,
        // matching page 0 being shown first.
        punchTab.setTextColor(Color.parseColor("#1997cb"));
        for (int i = 0; i < 3; i++) tabSelected[i] = false;
        tabSelected[0] = true;

        UmengEventReporter.reportRanks(this);
    }

    /**
     * 点击切换“校园排行榜”、“经验排行榜”或“打卡排行榜”
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_punch_tv: // 打卡排行榜
                // Passing false switches pages without the scroll animation.
                pager.setCurrentItem(0, false);
                break;
            case R.id.rank_exp_tv: // 经验排行榜
                pager.setCurrentItem(1, false);
                break;
            // The default branch covers the school tab and any other view using this listener.
            default: // 校园排行榜
                pager.setCurrentItem(2, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A school id of -1 means no school is set. The isShowing check keeps repeated resumes
        // from stacking a second dialog.
        if (AppPreferences.getSchoolId(this) == -1) {
            if (addSchoolDialog == null || !addSchoolDialog.isShowing())
                onClick2();
        } else {
            if (addSchoolDialog != null && addSchoolDialog.isShowing())
                addSchoolDialog.dismiss();
        }
    }

    private void onClick2() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View addSchoolView = inflater.inflate(R.layout.view_add_school,
                null);
        Button addSchool = (Button) addSchoolView.findViewById(R.id.add_school_btn);
        addSchoolDialog = new PopupDialog(this, addSchoolView,
                R.style.mydialog, false);
        // The dialog cannot be closed by touching outside it; the back key goes to
        // RanksBackKeyListener.
        addSchoolDialog.setCanceledOnTouchOutside(false);
        addSchool.setOnClickListener(new RanksAddSchoolListener(this));

        addSchoolDialog.setOnKeyListener(new RanksBackKeyListener(this));

        addSchoolDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0 the current page is marked for an initial load and then refreshed.
        if (requestCode == 0) {
            ((RanksFragment) pagerAdapter.getItem(pager.getCurrentItem())).initialLoad = true;
            ((RanksFragment) pagerAdapter.getItem(pager.getCurrentItem())).refresh();
        }
    }
}
