/*
 * Shows one of two screens, picked by the "startMode" extra: a start-learning screen for a single
 * plan passed in the intent (mode 0), or a change-plan screen that loads the stored word plan and
 * phrase plan and lets each be switched on or off (any other value). onCreate picks the layout,
 * initViews binds only the widgets that layout holds, and initData fills them for that mode. The
 * show and describe helpers leave their result in the shared dailyWordCount field, which callers
 * read right after, so their call order matters. Book and mode changes come back through
 * onActivityResult, and onRefresh saves the chosen on/off state.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.dialog.VocPackDownloader;
import cn.edu.garmero.wordsnet_d.ui.view.FakeCheckBox;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import cn.edu.garmero.wordsnet_d.R;

import java.util.Calendar;

/**
 * 设定学习计划，或者更换学习计划界面
 * <p/>
 * 当 startMode = 0 时，启动的界面是开始学习界面；
 * 当 startMode = 1 时，启动的界面是更换学习计划界面，可分别启用单词和词组的学习计划。
 */
public class SettingPlanActivity extends TitleBarActivity implements
        View.OnClickListener {

	/**
	 * 单词书名称
	 */
	private TextView wordBookNameTv;
	
	/**
	 * 词组书名称
	 */
	private TextView phraseBookNameTv;
	
	
	/**
	 * 词组书标题
	 */
	private TextView phraseBookTv;
	/**
	 * 启动模式：0 为开始学习，1 为更换学习计划
	 */
	private int startMode;
	/*单词书标题*/
	private TextView wordBookTv;

	/**
	 * 该学习计划每日预计学习单词的个数
	 */
	private int dailyWordCount;
	/**
	 * 单词书名称
	 */
	private String wordBookName;
	
	/**
	 * 词组书名称
	 */
	private String phraseBookName;

	/**
	 * 数据库操作类
	 */
	private WordDatabase wordDao;
	
	/**
	 * 选择单词书名称箭头
	 */
	private ImageView wordBookArrow;
	
	/**
	 * 选择词组名称箭头
	 */
	private ImageView phraseBookArrow;


	/** 每日新词数 */
	private TextView everyDayCountTv;
	/** 开始学习 */
	private Button startStudyBtn;
	/** 所学词库 */
	private TextView studyingBookTv;
	/** 计划详情布局 */
	private LinearLayout detailLayout;
	/** 计划详情文字 */
	private TextView detailTv;
	/**
	 * 总复习量
	 * allReviewTv
	 */
	private TextView allReviewTv;

	
	/**
	 * 整个计划需要用的时间
	 */
	private TextView allTimeTv;
	/** 更改学习计划 */
	private TextView detailPlanChange;
	/** 书名 */
	private TextView bookTv;

	/**
	 * The start screen (mode 0) reads the plan and the book title from the "studyPlan" and
	 * "bookTvStr" extras put here.
	 */
	public static void startWithPlan(Context context, int mode, String bookTvStr, StudyPlan plan) {
		Intent intent = new Intent(context, SettingPlanActivity.class);
		intent.putExtra("startMode", mode);
		intent.putExtra("bookTvStr", bookTvStr);
		intent.putExtra("studyPlan", plan);
		context.startActivity(intent);
	}

	/**
	 * Puts only the mode; the change-plan screen loads its plans through StudyPlan itself rather
	 * than from extras.
	 */
	public static void start(Context context, int mode) {
		Intent intent = new Intent(context, SettingPlanActivity.class);
		intent.putExtra("startMode", mode);
		context.startActivity(intent);
	}

	/*更换学习计划部分代码**/
	/**单词学习计划**/
	private LinearLayout wordBookLayout1;
	/**
	 * Detail row under the word plan; it is visible only while the word plan is switched on.
	 */
	private LinearLayout wordBookLayout2;
	/**词组学习计划**/
	private LinearLayout phraseBookLayout1;
	private LinearLayout phraseBookLayout2;
	
	/** 界面底部的"更换学习计划"　按钮 */
	private Button sureBtn;
	/**
	 * Filled from getSignWordCount for the word plan's book; it is shown beside the book total and
	 * passed to formatFinishDate.
	 */
	private int wordLearnedCount = 0;
	private int phraseLearnedCount = 0;
	/**
	 * 启用学习开关，即生效开关，单词
	 */
	FakeCheckBox wordCb , phraseCb;
	/**
	 * 单词和词组的计划，每天的学习单词数，假如没有则为0
	 */
	private int wordDailyNum = 0 , phraseDailyNum = 0;
	/** 更换学习计划 */
	private TextView wordBookPlanChange;
	private TextView phraseBookPlanChange;
	/**
	 * 单词和词组对应的学习计划单位
	 */
	StudyPlan wordStudyPlan = null , phraseStudyPlan = null;

	/*更换学习计划部分代码结束**/
	
	boolean wordChecked , phraseChecked;

	/**
	 * 按启动模式加载对应的布局
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, so the start screen is the default.
		startMode = getIntent().getIntExtra("startMode", 0);
		if (startMode == 0) {
			setContentView(R.layout.activity_setting_plan2_layout1);
			setTitle2("开始学习");
		} else {
			setContentView(R.layout.activity_setting_plan2_layout2);
			setTitle2("更换学习计划");
			// The info button exists only on the change-plan screen; its listener is a field built
			// when the object is constructed, so it is ready here.
			setButton1(R.drawable.punch_info, punchInfoListener);
		}
		// Views must be bound before initData writes text into them.
		initViews();
		initData();
	}

	/**
	 * 界面初始化总开关，主要是针对控件。
	 */
	private void initViews() {
		// These three counters exist in both layouts, so they are bound before the mode branch.
		allReviewTv = (TextView) findViewById(R.id.allReview_tv);
		Logger.debug("findView()中,allReviewTv=" + allReviewTv);
		allTimeTv = (TextView) findViewById(R.id.allTime_tv);
		everyDayCountTv = (TextView) findViewById(R.id.everyDayCount_tv);
		// The remaining ids exist in only one layout, so the other mode's fields stay null and
		// must only be used in their own mode.
		if (startMode == 0) {
			// 外层LinearLayout
			detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
			// 书名
			bookTv = (TextView) findViewById(R.id.book_tv);
			// 详细的具体信息
			detailTv = (TextView) findViewById(R.id.detail_tv);
			// 开始学习
			startStudyBtn = (Button) findViewById(R.id.start_study_btn);
			// 更改学习计划
			detailPlanChange = (TextView) findViewById(R.id.detail_plan_change);
		} else {
			// 更换计划模式
			studyingBookTv = (TextView) findViewById(R.id.studying_book_tv);
			// 单词计划信息
			wordBookLayout1 = (LinearLayout) findViewById(R.id.word_book_layout1);
			wordBookLayout2 = (LinearLayout) findViewById(R.id.word_book_layout2);
			phraseBookLayout1 = (LinearLayout) findViewById(R.id.phrase_book_layout1);
			phraseBookLayout2 = (LinearLayout) findViewById(R.id.phrase_book_layout2);
			
			wordBookTv = (TextView) findViewById(R.id.word_book);
			wordBookNameTv = (TextView) findViewById(R.id.word_book_name);
			
			phraseBookTv = (TextView) findViewById(R.id.phrase_book);
			phraseBookNameTv = (TextView) findViewById(R.id.phrase_book_name);
			
			wordBookArrow = (ImageView) findViewById(R.id.word_book_arrow);
			// These detail fields are declared near the end of the class but bound here with the
			// other change-plan views.
			wordBookDetail = (TextView) findViewById(R.id.word_book_detail);
			wordBookTv0 = (TextView) findViewById(R.id.word_book_tv0);
			wordBookTv1 = (TextView) findViewById(R.id.word_book_tv1);
			wordBookPlanChange = (TextView) findViewById(R.id.word_book_plan_change);
			
			phraseBookArrow = (ImageView) findViewById(R.id.phrase_book_arrow);
			phraseBookDetail = (TextView) findViewById(R.id.phrase_book_detail);
			phraseBookTv0 = (TextView) findViewById(R.id.phrase_book_tv0);
			phraseBookTv1 = (TextView) findViewById(R.id.phrase_book_tv1);
			phraseBookPlanChange = (TextView) findViewById(R.id.phrase_book_plan_change);
			
			// 改变学习计划的按钮
			sureBtn = (Button) findViewById(R.id.sure_btn);
			wordCb = (FakeCheckBox) findViewById(R.id.word_cb);
			phraseCb = (FakeCheckBox) findViewById(R.id.phrase_cb);
		}
	}

	/**
	 * 根据开始的模式来进行初始化界面
	 */
	private void initData() {
		// 获得数据库实例
		wordDao = WordDatabase.getInstance(this);
		if (startMode == 0) {
			// Mode 0 shows the plan from the intent; other modes load both stored plans.
			initStartView();
		} else {
			/*更换学习计划模式*/
			loadStudyPlans();
		}

	}

	/**
	 * 填充开始学习界面数据
	 */
	private void initStartView() {
		StudyPlan plan = (StudyPlan) getIntent().getSerializableExtra(
				"studyPlan");
		String bookName = getIntent().getStringExtra("bookTvStr");
		// A missing or empty title leaves the layout's own book text in place.
		if (bookName!= null && bookName.length() > 0)
			bookTv.setText(bookName);
		// Study mode 1 is an end-date plan; anything else is a daily-count plan. Both branches set
		// dailyWordCount, which the lines below read.
		if (plan.getStudyMode() == 1) {
			detailTv.setText(describeEndDate(plan));
			detailLayout
					.setBackgroundResource(R.drawable.learnplan_change_bg0);
		} else {
			// The book's getSignWordCount is the count used to project the finish date.
			detailTv.setText(describeDailyCount(plan, wordDao.getSignWordCount(plan.getBookIndex())));
			detailLayout
					.setBackgroundResource(R.drawable.learnplan_change_bg2);
		}
		detailPlanChange.setOnClickListener(new CancelClickListener(this));
		everyDayCountTv.setText("" + dailyWordCount);
		if (allReviewTv == null)
			Logger.debug("allReviewTv==null");
		// Review total is four times the daily count and time is three times it; for example 20 a
		// day shows 80 and 60.
		allReviewTv.setText(""+dailyWordCount * 4);
		allTimeTv.setText(""+dailyWordCount * 3);
		// The start button takes this same plan object.
		startStudyBtn.setOnClickListener(new PlanItemClickListener(this, plan));
	}

	/**
	 * 显示按照截止日期的学习计划情况
	 * 
	 * @param plan
	 *            当前单位
	 * @param type
	 *            选择的是　单词计划还是词组计划，单词类型为１　词组类型为２
	 */
	private void showEndDatePlan(StudyPlan plan , int type){
		StringBuilder sb = new StringBuilder();
		// The daily count is derived from the book's remaining count and the plan's end date, then
		// kept in dailyWordCount for the caller.
		dailyWordCount = computeDailyWords(plan.getBookIndex(),
				plan.getEndYear(), plan.getEndMonth(), plan.getEndDay());
		sb.append(plan.getEndYear());
		sb.append("-");
		// The stored month is zero-based, so 1 is added for display; endMonth 11 with endDay 31
		// prints as "-12-31".
		sb.append(plan.getEndMonth() + 1);
		sb.append("-");
		sb.append(plan.getEndDay());
		// Type 1 writes the word rows; any other value writes the phrase rows.
		if(type == 1){
			wordBookDetail.setText(sb.toString());
			wordBookTv0.setText("截止");
			wordBookTv1.setText("预计每日学习新词 "+dailyWordCount+" 个");
		}else{
			phraseBookDetail.setText(sb.toString());
			phraseBookTv0.setText("截止");
			phraseBookTv1.setText("预计每日学习新词 "+dailyWordCount+" 个");
		}
	}
	
	/**
	 * 显示按照每日学习数量的学习计划情况
	 * 
	 * @param plan
	 *            当前单位
	 * @param learnedCount
	 *            用于计算完成日期的单词个数
	 * @param type
	 *            选择的是　单词计划还是词组计划，单词类型为１　词组类型为２
	 */
	private void showDailyCountPlan(StudyPlan plan, int learnedCount , int type) {
		// A daily-count plan needs no computing: its own per-day number becomes dailyWordCount.
		dailyWordCount = plan.getEveryDayNumber();
		if(type == 1){
			wordBookDetail.setText("" + plan.getEveryDayNumber());
			wordBookTv0.setText("个/日");
			wordBookTv1.setText("预计 "+ formatFinishDate(learnedCount, plan.getEveryDayNumber())+" 完成");
		}else{
			phraseBookDetail.setText("" + plan.getEveryDayNumber());
			phraseBookTv0.setText("个/日");
			phraseBookTv1.setText("预计 "+ formatFinishDate(learnedCount, plan.getEveryDayNumber())+" 完成");
		}
	}

	/**
	 * 描述按截止日期的学习计划
	 * 
	 * @param plan
	 *            学习计划
	 * @return 描述信息
	 */
	private String describeEndDate(StudyPlan plan) {
		String endDateDescription;
		// Same derivation as showEndDatePlan, but returned as one two-line string for the single
		// detail text of the start screen; a daily count of 15 gives "...截止\n预计每日学习新词15个".
		dailyWordCount = computeDailyWords(plan.getBookIndex(),
				plan.getEndYear(), plan.getEndMonth(), plan.getEndDay());
		endDateDescription = plan.getEndYear() + "-" + (plan.getEndMonth() + 1)
				+ "-" + plan.getEndDay() + "截止\n" + "预计每日学习新词" + dailyWordCount
				+ "个";
		return endDateDescription;
	}
	
	/**
	 * 描述按每日数量的学习计划
	 * 
	 * @param plan
	 *            学习计划
	 * @param learnedCount
	 *            用于计算完成日期的单词个数
	 * @return 描述信息
	 */
	private String describeDailyCount(StudyPlan plan, int learnedCount) {
		String dailyCountDescription;
		dailyWordCount = plan.getEveryDayNumber();
		// The finish date is projected from the count and the per-day number via formatFinishDate.
		dailyCountDescription = plan.getEveryDayNumber() + "个/日\n预计"
				+ formatFinishDate(learnedCount, plan.getEveryDayNumber())
				+ "完成";
		return dailyCountDescription;
	}

	/**
	 * 根据学习书籍来计算每天应该学习的单词数目
	 * 
	 * @param bookIndex
	 *            学习书籍号
	 * @param year
	 *            目标年
	 * @param month
	 *            目标月
	 * @param day
	 *            目标天
	 * @return 每天应该学习的单词数目
	 */
	private int computeDailyWords(int bookIndex, int year, int month, int day) {
		// The book's getSignWordCount and the zero-based end date go to
		// DateUtil.wordsPerDayForPlan, which returns the per-day number.
		int unlearnNum = wordDao.getSignWordCount(bookIndex);
		int wordsNumPerDay = DateUtil.wordsPerDayForPlan(unlearnNum, this,
				year, month, day);
		Logger.debug("unlearnNum=" + unlearnNum + ",wordsNumPerDay="
				+ wordsNumPerDay);
		return wordsNumPerDay;
	}

	/**
	 * 根据单词个数和每日计划单词数来计算预计完成日期
	 * */
	private String formatFinishDate(int learnedCount, int targetNum) {
		// DateUtil works out the finish calendar; MONTH is zero-based, so 1 is added for display.
		Calendar cal = DateUtil.calendarAfterDays(learnedCount, targetNum);
		return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
				+ "-" + cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 启用该学习计划
	 * 
	 * @param plan
	 */
	protected void startLearning(StudyPlan plan) {
		// Messages 0 and 1 to the plan handler bracket the slow work of adding the plan's words.
		handler.sendMessage(handler.obtainMessage(0));
		// The plan is marked as learning before it is handed to StudyPlanManager, so the words are
		// added for an active plan.
		plan.setLearning(true);
		StudyPlanManager.getInstance().addPlanWords(this, plan);

		handler.sendMessage(handler.obtainMessage(1));

		AppPreferences.setPerUserFlag(this, false);
	}

	/**
	 * 同步远程词包界面
	 */
	final void showSyncDialog() {
		// The handler is passed so the downloader can post its progress back to this screen.
		VocPackDownloader synchronizer = new VocPackDownloader(this);
		synchronizer.startByPlan(handler);
	}

	/**
	 * 结束当前界面
	 */
	public void onClick2() {
		// Other screens in the plan flow are reached through their static instance fields and
		// called only while those fields are set.
		if(SelectStudyModeActivity.instance!=null){
			SelectStudyModeActivity.instance.onClick2();
		}
		if(SelectBookActivity.instance!=null)
			SelectBookActivity.instance.saveLastPage();
		finish();
		// 跳转到主页。
		if (startMode == 0) {
			// Only the start screen goes on to the main screen; the change-plan screen just
			// closes.
			MainActivity.start(this);
		}
	}

	/***************************************更换学习计划代码***************************************/
	/**
	 * 获取单词计划和词组计划数据，设置初始状态
	 */
	private void loadStudyPlans(){
		// Either plan may be null; the two init methods show a placeholder for a missing plan.
		wordStudyPlan = StudyPlan.getWordStudyPlan(this);
		phraseStudyPlan = StudyPlan.getPhraseStudyPlan(this);
		initWordPlan();
		initPhrasePlan();
		// Totals are computed after both inits because they sum both plans' daily numbers.
		refreshTotals();
		sureBtn.setOnClickListener(new PlanToggleClickListener(this));
	}

	/**
	 * 根据单词和词组计划是否启用，更新总量显示和确定按钮状态
	 */
	final void refreshTotals(){
		// Only switched-on plans count; word on with 20 and phrase on with 10 gives 30 new, 120
		// review and 90 time, while phrase off gives 20, 80 and 60.
		updateBookNames();
		int total = 0;
		if(wordChecked)
			total += wordDailyNum;
		if(phraseChecked)
			total += phraseDailyNum;
		allReviewTv.setText("" + total * 4); 
		allTimeTv.setText(""+total * 3);
		everyDayCountTv.setText("" + total); 
		updateConfirmButton();
	}
	
	/**
	 * 更新当前正在学习书籍的名字标签
	 */
	final void updateBookNames() {
		// The names are built from the live checkbox states, and a plan counts only when its book
		// name is non-empty.
		StringBuilder sb = new StringBuilder();
		int i = 0;
		boolean isChecked1 = false;
		boolean isChecked2 = false;
		if(wordBookName!=null && wordBookName.length() > 0){
			if(wordCb.isChecked()){
				isChecked1 = true;
				i++;
			}
		}
		if(phraseBookName!=null && phraseBookName.length() > 0){
			if(phraseCb.isChecked()){
				isChecked2 = true;
				i++;
			}
		}
		// No plan gives "无", one gives "仅" plus that name, and two give both names joined by a
		// comma.
		if (i == 0)
			sb.append("无");
		else if(i==1){	// 说明两个checkBox中只有一个选中
			sb.append("仅");
			if(isChecked1)
				sb.append(wordBookName);
			else if(isChecked2)
				sb.append(phraseBookName);
		}
		else {
			sb.append(wordBookName);
			sb.append(",");
			sb.append(phraseBookName);
		}
		studyingBookTv.setText(sb.toString());
	}
	
	/**
	 * 初始化单词计划
	 */
	private void initWordPlan(){
		/**1.有单词学习计划，则按是否启用显示详细布局，并计算当前学习计划详细信息
		 * 2.没有学习计划，则隐藏详细布局
		 */
		if (wordStudyPlan != null) {
			// The checkbox and the detail row both start from the stored learning flag.
			if (wordStudyPlan.isLearning()) {
				wordBookLayout2.setVisibility(View.VISIBLE);
				wordCb.setChecked(true);
			} else {
				wordBookLayout2.setVisibility(View.GONE);
				wordCb.setChecked(false);
			}
			wordLearnedCount = wordDao.getSignWordCount(wordStudyPlan
					.getBookIndex());
			wordBookName = wordDao.getBookName(wordStudyPlan.getBookIndex());
			wordBookNameTv.setText(wordBookName + "(" + wordLearnedCount + "/"
					+ wordDao.getBookWordCount(wordStudyPlan.getBookIndex())
					+ ")");
			// Mode 1 shows the end date and the derived daily count; otherwise the daily number
			// and the projected finish date.
			if (wordStudyPlan.getStudyMode() == 1)
				showEndDatePlan(wordStudyPlan ,1);
			else
				showDailyCountPlan(wordStudyPlan, wordLearnedCount , 1);
			Logger.debug("initWordStudyPlan()中,everyDayNum=" + dailyWordCount);
			// Copied right away because initPhrasePlan overwrites the shared dailyWordCount.
			wordDailyNum = dailyWordCount;
		} else {
			// With no plan, wordDailyNum keeps its previous value (0 at first), and the box is
			// shown unchecked.
			wordBookLayout2.setVisibility(View.GONE);
			wordBookNameTv.setText("单词+词组更有效");
			wordCb.setChecked(false);
		}
		wordBookLayout1.setOnClickListener(this);
		wordBookPlanChange.setOnClickListener(this);
		// The cached flag is what refreshTotals, the style methods and onRefresh read.
		wordChecked = wordCb.isChecked();
		updateWordBookStyle();
		// The toggle listener is attached after the initial setChecked calls.
		wordCb.setOnClickListener(new LearningToggleClickListener(this));
	}

	/**
	 * 根据单词学习计划是否有效，调整界面风格
	 */
	final void updateWordBookStyle(){
		// The checked branch reads wordStudyPlan, so it relies on wordChecked being true only when
		// a plan exists.
		if (wordChecked) {
			if (wordStudyPlan.getStudyMode() == 1) {
				TypedValue typedValue = new TypedValue();
				// Backgrounds are resolved from theme attributes so they follow the active theme;
				// bg0 is for end-date plans, bg2 for daily-count plans and bg1 for an unchecked
				// plan.
				getTheme().resolveAttribute(R.attr.learnplan_change_bg0,
						typedValue, true);
				wordBookLayout1.setBackgroundResource(typedValue.resourceId);
			} else {
				TypedValue typedValue = new TypedValue();
				getTheme().resolveAttribute(R.attr.learnplan_change_bg2,
						typedValue, true);
				wordBookLayout1.setBackgroundResource(typedValue.resourceId);
			}
			wordBookLayout2.setVisibility(View.VISIBLE);
			wordBookTv.setTextColor(Color.WHITE);
			wordBookNameTv.setTextColor(Color.WHITE);
			wordBookArrow.setImageResource(R.drawable.arrow_right_white);
		} else {
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.learnplan_change_bg1,
					typedValue, true);
			wordBookLayout1.setBackgroundResource(typedValue.resourceId);
			wordBookLayout2.setVisibility(View.GONE);
			wordBookTv.setTextColor(Color.parseColor("#666666"));
			wordBookNameTv.setTextColor(Color.parseColor("#666666"));
			wordBookArrow.setImageResource(R.drawable.setting_selecte);
		}
	}
	
	/**
	 * 初始化词组计划
	 */
	private void initPhrasePlan(){
		/**1.有词组学习计划，则按是否启用显示详细布局，并计算当前学习计划详细信息
		 * 2.没有学习计划，则隐藏详细布局
		 */
		if (phraseStudyPlan != null) {
			// Mirrors initWordPlan for the phrase plan, writing phraseDailyNum and phraseChecked.
			if (phraseStudyPlan.isLearning()) {
				phraseBookLayout2.setVisibility(View.VISIBLE);
				phraseCb.setChecked(true);
			} else {
				phraseBookLayout2.setVisibility(View.GONE);
				phraseCb.setChecked(false);
			}
			phraseLearnedCount = wordDao.getSignWordCount(phraseStudyPlan
					.getBookIndex());
			phraseBookName = wordDao.getBookName(phraseStudyPlan.getBookIndex());
			phraseBookNameTv.setText(phraseBookName + "(" + phraseLearnedCount + "/"
					+ wordDao.getBookWordCount(phraseStudyPlan.getBookIndex())
					+ ")");
			if (phraseStudyPlan.getStudyMode() == 1)
				showEndDatePlan(phraseStudyPlan ,2);
			else
				showDailyCountPlan(phraseStudyPlan, phraseLearnedCount , 2);
			Logger.debug("initPhraseStudyPlan()中,everyDayNum=" + dailyWordCount);
			// Copied at once, before anything else reuses dailyWordCount.
			phraseDailyNum = dailyWordCount;
		} else {
			phraseBookLayout2.setVisibility(View.GONE);
			phraseBookNameTv.setText("单词+词组更有效");
			phraseCb.setChecked(false);
		}
		phraseBookLayout1.setOnClickListener(this);
		phraseBookPlanChange.setOnClickListener(this);
		phraseChecked = phraseCb.isChecked();
		updatePhraseBookStyle();
		// The phrase checkbox gets its own listener class, separate from the word one.
		phraseCb.setOnClickListener(new ReviewToggleClickListener(this));
	}

	/**
	 * 根据词组学习计划是否有效，调整界面风格
	 */
	final void updatePhraseBookStyle(){
		// Mirrors updateWordBookStyle; the checked branch relies on phraseStudyPlan being
		// non-null.
		if (phraseChecked) {
			if (phraseStudyPlan.getStudyMode() == 1) {
				TypedValue typedValue = new TypedValue();
				getTheme().resolveAttribute(R.attr.learnplan_change_bg0,
						typedValue, true);
				phraseBookLayout1.setBackgroundResource(typedValue.resourceId);
			} else {
				TypedValue typedValue = new TypedValue();
				getTheme().resolveAttribute(R.attr.learnplan_change_bg2,
						typedValue, true);
				phraseBookLayout1.setBackgroundResource(typedValue.resourceId);
			}
			phraseBookLayout2.setVisibility(View.VISIBLE);
			phraseBookTv.setTextColor(Color.WHITE);
			phraseBookNameTv.setTextColor(Color.WHITE);
			phraseBookArrow.setImageResource(R.drawable.arrow_right_white);
		} else {
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.learnplan_change_bg1,
					typedValue, true);
			phraseBookLayout1.setBackgroundResource(typedValue.resourceId);
			phraseBookLayout2.setVisibility(View.GONE);
			phraseBookTv.setTextColor(Color.parseColor("#666666"));
			phraseBookNameTv.setTextColor(Color.parseColor("#666666"));
			phraseBookArrow.setImageResource(R.drawable.setting_selecte);
		}
	}
	
	/**
	 * 更新按钮风格
	 */
	final void updateConfirmButton() {
		// Confirm is enabled when at least one of the two plans is switched on.
		if (!(wordChecked || phraseChecked)) {
			sureBtn.setEnabled(false);
		} else {
			sureBtn.setEnabled(true);
		}
	}
	
	/**
	 * 处理更换学习计划界面中的点击事件
	 * 
	 * @param view
	 *            view.
	 */
	@Override
	public void onClick(View view) {
		// 更换学习计划
		if (view == sureBtn) {
			// Clicks are routed by comparing the view reference with the bound widgets.
			onRefresh();
		}
		/*单词书切换*/
		else if(view == wordBookLayout1){
			openWordBookSelect();
		}
		/*单词计划更改*/
		else if(view == wordBookPlanChange){
			openWordStudyMode();
		}
		/*词组书切换*/
		else if(view == phraseBookLayout1){
			openPhraseBookSelect();
		}
		/*词组计划更改*/
		else if(view == phraseBookPlanChange){
			openPhraseStudyMode();
		}
	}
	
	/**
	 * 打开单词学习模式选择界面
	 */
	private void openWordStudyMode(){
		// Request code 10 is shared by all four pickers; onActivityResult tells the results apart
		// by the returned plan's book type.
		Intent intent = new Intent(this, SelectStudyModeActivity.class);
		intent.putExtra("bookIndex", wordStudyPlan.getBookIndex());
		intent.putExtra("startMode", 1);
		intent.putExtra("bookType", 1);
		startActivityForResult(intent, 10);
	}
	/**
	 * 打开词组学习模式选择界面
	 */
	private void openPhraseStudyMode(){
		Intent intent = new Intent(this, SelectStudyModeActivity.class);
		intent.putExtra("bookIndex", phraseStudyPlan.getBookIndex());
		intent.putExtra("startMode", 1);
		intent.putExtra("bookType", 2);
		startActivityForResult(intent, 10);
	}

	/**
	 * 打开词组书目选择界面
	 */
	final void openPhraseBookSelect() {
		// Book type 2 asks the picker for phrase books.
		Intent intent = new Intent(this, SelectBookActivity.class);
		intent.putExtra("startMode", 1);
		intent.putExtra("bookType", 2);
		startActivityForResult(intent, 10);
	}

	/**
	 * 打开单词书目选择界面
	 */
	final void openWordBookSelect() {
		// Book type 1 asks the picker for word books.
		Intent intent = new Intent(this, SelectBookActivity.class);
		intent.putExtra("startMode", 1);
		intent.putExtra("bookType", 1);
		startActivityForResult(intent, 10);
	}

	/**
	 * 更换学习计划对应的响应事件
	 */
	protected void onRefresh() {
		// Each existing plan gets its cached switch state and is saved; a null plan is skipped.
		handler.sendMessage(handler.obtainMessage(0));
		if(wordStudyPlan != null){
			wordStudyPlan.setLearning(wordChecked);
			wordStudyPlan.savePlan(this);
			Logger.debug("点击确定按钮,wordStudyPlan:" + wordStudyPlan.toString()+",wordBookIsChecked="+wordChecked);
		}
		if(phraseStudyPlan != null){
			phraseStudyPlan.setLearning(phraseChecked);
			phraseStudyPlan.savePlan(this);
			Logger.debug("点击确定按钮,phraseStudyPlan:" + phraseStudyPlan.toString()+",phraseBookIsChecked="+phraseChecked);
		}
		// The review-only setting is reset to -1 before new-word degrees and stats are refreshed.
		AppPreferences.setReviewOnly(context, -1.0F);

		StudyPlanManager.getInstance().resetNewWordsDegree(this);
		StatsTracker.refreshTaskStats(this);
		StatsTracker.refreshUsageStats(this);
		// Message 1 follows message 0 so the handler sees the end of the save work.
		handler.sendMessage(handler.obtainMessage(1));
	}
	
	/**处理返回的活动结果
	 * @param requestCode 对应之前请求开启活动下的请求码
	 * @param resultCode	对应活动返回结果对应码，当为100时候表明成功更改计划
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with request code 10 and result 100 carry a changed plan; anything else is
		// ignored.
		if(requestCode == 10 && resultCode == 100){
			StudyPlan newPlan = (StudyPlan) data.getSerializableExtra("studyPlan");
			if(newPlan!=null){
				// Book type 1 replaces the word plan; any other type replaces the phrase plan, and
				// that side is rebuilt from scratch.
				if(newPlan.getBookType() == 1){
					this.wordStudyPlan = newPlan;
					initWordPlan();
				}else{
					this.phraseStudyPlan = newPlan;
					initPhrasePlan();
				}
				// Totals and names are recomputed after a plan is replaced.
				refreshTotals();
			}
		}
	}

	/**
	 * 显示学习计划说明对话框
	 */
	protected void saveLastPage() {
		// Builds the plan explanation dialog from the normal dialog layout.
		View v = LayoutInflater.from(this).inflate(
				R.layout.view_dialog_normal, null);
		TextView tvContent = (TextView) v.findViewById(R.id.dialog_content);
		LinearLayout twoBtnLayout = (LinearLayout) v
				.findViewById(R.id.two_btn_layout);
		// The two-button row is hidden and the single got_it button is shown instead.
		twoBtnLayout.setVisibility(View.GONE);
		tvContent.setText("1. 可以为单词和词组分别设置学习计划，然后组合在一起学习。\n\n"+
		"2. 原“单词+词组”书已下架。购买了这类组合的用户，现在可免费学习相应词组书，原先的学习进度我们已帮您智能保存和转换。");

		Button confirm = (Button) v.findViewById(R.id.got_it);
		confirm.setVisibility(View.VISIBLE);

		final PopupDialog dialog = new PopupDialog(this, v,
				R.style.mydialog, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The got_it button closes this dialog through its listener.
		confirm.setOnClickListener(new DialogDismissClickListener(this, dialog));
	}
	
	
	/**
	 * Detail labels of the word plan: value, unit, and a derived line.
	 */
	private  TextView wordBookDetail;
	private  TextView wordBookTv0;
	private  TextView wordBookTv1;
	
	
	/**
	 * Detail labels of the phrase plan, laid out like the word ones.
	 */
	private  TextView phraseBookDetail;
	private  TextView phraseBookTv0;
	private  TextView phraseBookTv1;
	
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener exists when
	 * setButton1 takes it.
	 */
	View.OnClickListener punchInfoListener = new PlanConfirmClickListener(
			this);

	/**
	 * Receives message 0 before and message 1 after the plan work in startLearning and onRefresh.
	 */
	private Handler handler = new PlanHandler(this);

}
