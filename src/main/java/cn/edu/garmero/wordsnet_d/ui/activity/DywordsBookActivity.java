/*
 * Hosts a tabbed pager of phrase-book units with title-bar toggles for editing and for showing
 * explanations. onCreate inflates the layout, binds views, builds the adapter and indicator, then
 * attaches listener objects that are given this activity. The public unitMode, editing and
 * explainVisible fields and the static words list decide the labels and whether the bottom action
 * button is enabled. Because words is static, its contents outlive any single instance.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.adapter.WordBookPagerAdapter;
import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.TabPageIndicator;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DywordsBookActivity extends TitleBarActivity {
    private ViewPager pager;
    TabPageIndicator indicator;

    public WordBookPagerAdapter pagerAdapter;

    private LinearLayout familiarLayout;
    private Button familiarButton;
    Context context5;

    public boolean editing = false;
    public boolean explainVisible = true;
    public int unitMode;
    /**
     * The action button is enabled only while this list is non-empty, and entering edit mode
     * clears it.
     */
    public static ArrayList<Word> words = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, DywordsBookActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context5 = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitle2("短语本");
        setContentView(R.layout.activity_dywordsbook);

        // Order matters: views are found after setContentView and before the adapter and listeners
        // are wired to them.
        saveLastPage();
        onClick2();
        setupListeners();
        UmengEventReporter.reportWordBookClicked(this, "短语书");
    }

    private void saveLastPage() {
        indicator = (TabPageIndicator) findViewById(R.id.dyword_indicator);
        pager = (ViewPager) findViewById(R.id.dyword_unit_pager);
        familiarLayout = (LinearLayout) findViewById(R.id.familiar_set_layout);
        familiarButton = (Button) findViewById(R.id.familiar_set_button);
    }

    public void onClick2() {
        // A stored sort type of 0 under key 1000 is replaced with -1 before the adapter is built;
        // any other value is left as it is.
        if (AppPreferences.getSortType(this, 1000) == 0) {
            AppPreferences.setSortType(this, 1000, -1);
        }


        pagerAdapter = new WordBookPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // Up to three pages on each side of the current one stay alive instead of being rebuilt.
        pager.setOffscreenPageLimit(3);
        indicator.setViewPager(pager);
        pager.setOnPageChangeListener(new BookPageChangeListener(this));
    }

    private void setupListeners() {
        familiarButton.setOnClickListener(new MarkConfirmListener(this));
        setText1("编辑", new ToggleEditListener(this));
        setText2("隐藏释义", new ToggleExplainListener(this));
        // The edit text stays hidden until selectUnit picks a non-zero unit.
        getText1().setVisibility(View.GONE);
    }

    final void refreshEditButton() {
        if (editing) {
            getText1().setText("完成");
            familiarLayout.setVisibility(View.VISIBLE);
            // Starting an edit session empties the selection, so the onRefresh call below leaves
            // the button disabled.
            words.clear();
            onRefresh();
        } else {
            getText1().setText("编辑");
            familiarLayout.setVisibility(View.GONE);
        }
    }

    public void onRefresh() {
        // unitMode picks the label: 1 gives the mark-as-mastered text, 2 the relearn text, and any
        // other value leaves the label empty.
        String str = "";
        if (unitMode == 1) {
            str = "设为已掌握";
        } else if (unitMode == 2){
            str = "重新学习";
        }
        int padding = DensityUtil.dip2px(context5, 50.0F);
        familiarButton.setPadding(padding, 0, padding, 0);
        familiarButton.setText(str);
        if (words.size() == 0) {
            familiarButton.setEnabled(false);
        } else {
            familiarButton.setEnabled(true);
        }
    }

    public void selectUnit(int selectedItem) {
        // unitMode starts at 0, so calling selectUnit(0) before any other selection returns at
        // once and leaves the adapter untouched.
        if (unitMode == selectedItem) {
            return;
        }
        if (editing) {
            // Editing is forced off so that refreshEditButton takes its non-editing branch,
            // restoring the edit label and hiding the action layout.
            editing = false;
        }
        unitMode = selectedItem;
        notifyAdapterUnit(unitMode);
        refreshEditButton();
        if (selectedItem != 0) {
            getText1().setVisibility(View.VISIBLE);
        } else {
            getText1().setVisibility(View.GONE);
        }
        familiarButton.setPadding(DensityUtil.dip2px(context5, 50.0F), 0, DensityUtil.dip2px(context5, 50.0F), 0);
        refreshExplainButton();
        getText2().setVisibility(View.VISIBLE);
    }

    final void refreshExplainButton() {
        if (explainVisible) {
            getText2().setText("隐藏释义");
        }else {
            getText2().setText("显示释义");
        }
    }

    final void notifyAdapterUnit(int unit) {
        pagerAdapter.refreshAdapter(unit);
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
}
