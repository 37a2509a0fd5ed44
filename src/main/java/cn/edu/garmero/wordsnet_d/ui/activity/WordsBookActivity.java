/*
 * Word-book screen: a ViewPager of word lists with an indicator, a play button and a batch-mark
 * button. mode, changed by setWordbookMode, picks the batch button's label and padding and whether
 * the select-all box and count appear; editing swaps the play layout for the batch layout.
 * selectedWords is a static list read for the button state and cleared when editing starts, and
 * saveLastPage exposes the last created instance. onActivityResult reloads adapter data for
 * request codes 256 and 257.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.WordsBookPagerAdapter;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.callback2.PagerView;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WordsBookActivity extends TitleBarActivity {
	
	/**** 启动方法 ****/
	public static void start(Context context) {
		Intent intent = new Intent(context, WordsBookActivity.class);
		context.startActivity(intent);
	}

	public static void startOnDifficulty(Context context) {
		Intent intent = new Intent(context, WordsBookActivity.class);
		intent.putExtra("isOnDifficulty", 1);
		context.startActivity(intent);
	}

	/**** 上下文变量定义 ****/
	private static WordsBookActivity instance;
	/**
	 * Static, so the selection is shared across instances; onRefresh reads its size to enable and
	 * label the batch button.
	 */
	public static ArrayList<Word> selectedWords = new ArrayList<Word>();
	Context activityContext;
	public WordsBookPagerAdapter pagerAdapter;
	
	/**** 状态属性定义 ****/
	public int mode;//当前所在的页面，决定按钮的文字
	/**
	 * 1 when opened through startOnDifficulty, 0 otherwise.
	 */
	public int difficulty;
	/**
	 * toggleEditMode only applies this flag to the views; it never flips it.
	 */
	public boolean editing = false; 	// 编辑状态
	/**
	 * updateDefinitionButton shows "隐藏释义" while true and "显示释义" while false.
	 */
	public boolean showDefinition = true; // 显示释义哪种状态
	
	/**** 显示组件定义 ****/
	// 分页显示不同的单词书列表
	private ViewPager wordPager;
	private PagerView pagerIndicator;
	
	// 底部按钮父布局
	private Button playButton;
	private Button familiarSetButton;
	private CheckBox selectAllCheckBox;
	private TextView selectCountView;

	private LinearLayout playLayout; // 播放按钮布局
	private LinearLayout familiarSetLayout; // 批量


	/**** 系统事件 ****/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		difficulty = getIntent().getIntExtra("isOnDifficulty", 0);
		// 控制声音按键的音量 
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setTitle2("我的单词本");
		setContentView(R.layout.activity_wordsbook);
		activityContext = this;
		initViews();
		// onClick2 needs the pager and indicator from initViews, and setupListeners needs the
		// buttons, so this order must be kept.
		onClick2();
		setupListeners();
		instance = this;
		UmengEventReporter.reportWordBookClicked(this, "单词书");
		return;
	}

	private void initViews() {
		wordPager = (ViewPager) findViewById(R.id.word_unit_pager);
		pagerIndicator = (PagerView) findViewById(R.id.word_unit_pager_indicator);


		playButton = (Button) findViewById(R.id.start_huanbo_button);
		familiarSetButton = (Button) findViewById(R.id.familiar_set_button);

		playLayout = (LinearLayout) findViewById(R.id.huanbo_layout);
		familiarSetLayout = (LinearLayout) findViewById(R.id.familiar_set_layout);

		selectAllCheckBox = (CheckBox) findViewById(R.id.word_all_select_checkbox);
		selectCountView = (TextView) findViewById(R.id.select_count);

		return;
	}

	/**
	 * Builds a fresh adapter on each call; a stored sort type of 0 for key 1000 is first replaced
	 * by -1. The page limit keeps three pages on each side of the current one alive.
	 */
	public void onClick2() {
		if (AppPreferences.getSortType(this, 1000) == 0) {
			AppPreferences.setSortType(this, 1000, -1);
		}
		pagerAdapter = new WordsBookPagerAdapter(this, pagerIndicator);
		wordPager.setAdapter(pagerAdapter);
		wordPager.setOffscreenPageLimit(3);
		pagerIndicator.setViewPager(wordPager);
	}

	private void setupListeners() {
		selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		playButton.setOnClickListener(new ExamStartListener(this));
		familiarSetButton.setOnClickListener(new BatchMarkClickListener(this));

		setText1("编辑", new ToggleCheckClickListener(this));
		setText2("隐藏释义", new ToggleOptionClickListener(this));
		// The edit text starts hidden and setWordbookMode shows it for any non-zero mode.
		getText1().setVisibility(View.GONE);
	}


	// 切换编辑状态
	final void toggleEditMode() {
		if(editing) {
			getText1().setText("完成");
			playLayout.setVisibility(View.GONE);
			familiarSetLayout.setVisibility(View.VISIBLE);
			selectedWords.clear();	//刷新的时候重新设置选中的个数
			onRefresh();
		} else {
			getText1().setText("编辑");
			playLayout.setVisibility(View.VISIBLE);
			familiarSetLayout.setVisibility(View.GONE);
		}
	}

	// 更新不同页面的文字信息
	public void onRefresh() {
		String str = "";
		if(mode == 1){
			str = "设为太简单";
		}
		else if(mode == 2) {
			str = "设为生词";
		}
		else if(mode == 3) {
			str = "移除重难标记";
		}
		else if(mode == 4) {
			str = "移除搜索添加标记";
		}
		else if (mode == 5) {
			str = "移除收藏标记";
		}

		if(mode == 4) {
			int padding = DensityUtil.dip2px(activityContext, 20.0F);
			familiarSetButton.setPadding(padding, 0, padding, 0);
		}
		else if(mode == 3) {
			int padding = DensityUtil.dip2px(activityContext, 40.0F);
			familiarSetButton.setPadding(padding, 0, padding, 0);

		}
		else {
			int padding = DensityUtil.dip2px(activityContext, 50.0F);
			familiarSetButton.setPadding(padding, 0, padding, 0);
		}

		if(WordsBookActivity.selectedWords.size() == 0) {
			familiarSetButton.setEnabled(false);
			familiarSetButton.setText(str);

			// Modes 3 and above also show the count, here 0, and untick select-all.
			if(mode>=3) {
				selectCountView.setText("共"+WordsBookActivity.selectedWords.size()+"个单词");
				selectAllCheckBox.setChecked(false);
			}
		}
		else if(WordsBookActivity.selectedWords.size() > 0) {
			familiarSetButton.setEnabled(true);
			// Modes 3 and above show the count in selectCountView, e.g. "共3个单词", instead of on the
			// button.
			if(mode >= 3) {
				selectCountView.setText("共"+WordsBookActivity.selectedWords.size()+"个单词");
				familiarSetButton.setText(str);
			}
			else {
				familiarSetButton.setText(str+"("+WordsBookActivity.selectedWords.size()+")");
			}
		}

	}

	// 基于传入num值更新控件显示
	public void setWordbookMode(int num) {
		if(mode != num) {
			// Clearing editing first makes toggleEditMode take its non-editing branch, so
			// switching pages always exits edit mode.
			if(editing) editing = false;
			mode = num;
			dispatchMode(mode);
			toggleEditMode();
			if(num != 0) {
				getText1().setVisibility(View.VISIBLE);
			}
			else
				getText1().setVisibility(View.GONE);

			// 重难词和搜索词页面显示全选框和计数
			if(num == 3 || num == 4 ) {
				// onRefresh sets its own padding for these modes, 40dp or 20dp, whenever it next
				// runs.
				familiarSetButton.setPadding(DensityUtil.dip2px(activityContext, 30.0F), 0, DensityUtil.dip2px(activityContext, 30.0F), 0);
				selectAllCheckBox.setVisibility(View.VISIBLE);
				selectCountView.setVisibility(View.VISIBLE);
				updateDefinitionButton();
				getText2().setVisibility(View.VISIBLE);
				return;
			}
			else {
				familiarSetButton.setPadding(DensityUtil.dip2px(activityContext, 50.0F), 0,
						DensityUtil.dip2px(activityContext, 50.0F), 0);
				selectAllCheckBox.setVisibility(View.GONE);
				selectCountView.setVisibility(View.GONE);
				updateDefinitionButton();
				getText2().setVisibility(View.VISIBLE);
				return;
			}
		}
		return;
	}

	// 更新释义状态
	final void updateDefinitionButton() {
		if(showDefinition) {
			getText2().setText("隐藏释义");
		}
		else {
			getText2().setText("显示释义");
		}
	}

	// 分发模式，来进行单词操作
	final void dispatchMode(int num) {
		if(num < 3) {
			pagerAdapter.unitPagerAdapter.copyWordsToActivity(num);
		}
		else if(num >= 3) {
			pagerAdapter.notifyTabChanged(num);
		}
		return;
	}

	/**** Umeng 上报统计 ****/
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
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns the last instance that ran onCreate, or null if none has.
	 */
	public static WordsBookActivity saveLastPage(){ 
		return instance;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if(requestCode == 256) {
			pagerAdapter.reloadLearned();
		}
		else if(requestCode == 257) {
			pagerAdapter.reloadStudyPlan();
			pagerAdapter.reloadLearned();
		}
		return;
	}


}
