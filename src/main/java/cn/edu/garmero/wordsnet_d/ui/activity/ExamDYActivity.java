/*
 * Runs a study session over a DYQuestionQueue. Each WordProgress the queue yields goes to
 * showTestMode, which picks a question fragment by the queue's progress value and flips the
 * ViewFlipper to that fragment's page. When the queue yields null, a rest page with the session
 * totals is shown. Each question fragment is built with this activity, and the public methods
 * recordAnswer, showEndFragment, onNextAnswer and the familiar/mastered actions all act on
 * currentQuestion. For that reason nextQuestion must have set currentQuestion before any of them
 * runs.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.DYQuestionQueue;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam2.ExamDyModeFiveFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam2.ExamDyResultFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam2.ExamMode1Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam2.ExamMode2Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam2.ExamMode4Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam2.RestForDyFragment;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

public class ExamDYActivity extends TitleBarActivity{
	
	/**
	 * Set to this in initData; it is passed to the queue constructor.
	 */
	private ExamDYActivity activity2;
	private WordDatabase wordDao;
	private DYQuestionQueue questionQueue;
	private WordProgress currentQuestion;
	
	private TextView resultText1, resultText2;
	private ProgressBar progressBar1, progressBar2;
	private LinearLayout progressLayout;
	private View guideView;
	
	private ViewFlipper viewFlipper;
	PopupWindow popupMenu;
	
	private ExamMode1Fragment modeOneFragment = null;
	private ExamMode2Fragment modeTwoFragment = null;
	private ExamDyModeFiveFragment modeFiveFragment = null;
	private ExamMode4Fragment modeFourFragment = null;
	private ExamDyResultFragment endFragment = null;
	private RestForDyFragment restFragment = null;
	
	/**
	 * newDone and reviewDone start equal to these counts in loadCounts, and recordAnswer counts
	 * them down, so they hold what is left; the finished amount is count minus done.
	 */
	private int newCount;
	private int reviewCount;
	private int newDone = 0;
	private int reviewDone = 0;
	private int experience = 0;

	public static void start(Context context){
		Intent intent = new Intent(context, ExamDYActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_exam_dy);
		setTitle2("学习");
		
		findViews();
		// findViews must come first because initData writes to the progress views and may add a
		// fragment straight away.
		initData();
	}
	
	private void findViews(){
		viewFlipper = (ViewFlipper) findViewById(R.id.word_exam_mode1_fragment_container_flipper);
		progressLayout = (LinearLayout) findViewById(R.id.exam_dy_progress_layout);
		resultText1 = (TextView) findViewById(R.id.test_result_text1);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		resultText2 = (TextView) findViewById(R.id.test_result_text2);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		guideView = findViewById(R.id.guide_studing);
	}
	
	private void initData(){
		wordDao = WordDatabase.getInstance(this);
		activity2 = this;
		loadCounts();
		refreshProgress();
		initQueue();
	}
	
	/**
	 * New-word total comes from the database and review total from the plan manager; both
	 * remaining counters start full, so the session begins at zero done.
	 */
	private void loadCounts(){
		this.newCount = wordDao.getDyWordLearningCount();
		this.reviewCount = PhrasePlanManager.getInstance().getRemainingCount(this);
		this.newDone = newCount;
		this.reviewDone = reviewCount;
	}
	
	/**
	 * Shows finished/total for each kind. For example, with newCount 20 and newDone 15 the text is
	 * "5/20" and the bar is 5*100/20 = 25.
	 */
	private void refreshProgress() {
		int newDo = newCount - newDone; 
		// Clamped so a remaining counter above its total never shows a negative amount done.
		if(newDo < 0) newDo = 0;
		int reviewDo = reviewCount - reviewDone;
		if(reviewDo < 0) reviewDo = 0;
		
		resultText1.setText(newDo+"/"+newCount);
		resultText2.setText(reviewDo+"/"+reviewCount);
		
		// A total of zero shows a full bar instead of dividing by zero.
		if(newCount==0)  progressBar1.setProgress(100);
		else progressBar1.setProgress(newDo*100/newCount);
		
		if(reviewCount==0) progressBar2.setProgress(100);
		else progressBar2.setProgress(reviewDo*100/reviewCount);
		
	}
	
	/**
	 * Must run while currentQuestion is set. A level id below 10 counts as a new word, anything
	 * else as a review. Each answer also adds one to today's persisted counter for that kind and
	 * adds exp both to the session total and to the stored exp2.
	 */
	public void recordAnswer(int exp){
		if(currentQuestion.getLevelId() < 10){
			newDone--;
			AppPreferences.setTodayStudyNewDywordCount(this, AppPreferences.getTodayStudyNewDywordCount(this)+1);
		}else{
			reviewDone--;
			AppPreferences.setTodayHasReviewDywordCount(this, AppPreferences.getTodayHasReviewDywordCount(this)+1);
		}
		experience += exp;
		AppPreferences.setExp2(this, AppPreferences.getExp2(this)+exp);
		refreshProgress();
	}

	private void initQueue(){
		questionQueue = new DYQuestionQueue(activity2);
		nextQuestion();
	}
	
	/**
	 * A null question means the queue is exhausted; currentQuestion then stays null, so
	 * onNextAnswer and continueAfterSetting do nothing afterwards.
	 */
	private void nextQuestion(){
		currentQuestion = questionQueue.nextQuestion();
		if(currentQuestion != null){
			showTestMode(questionQueue.getProgress(), currentQuestion);
			Logger.error("调用nextQuestion,下一个的testMode="+questionQueue.getProgress());
		}else{
			showRestFragment();
		}
	}
	
	private void showRestFragment() {
		hideProgress();
		restFragment = new RestForDyFragment();
		Bundle bundle = new Bundle();
		// Passes finished amounts (total minus remaining) and the session experience gathered by
		// recordAnswer.
		bundle.putInt("newCount", newCount-newDone);
		bundle.putInt("reviewCount", reviewCount-reviewDone);
		bundle.putInt("exp", experience);// 所有模式下的增加经验
		restFragment.setArguments(bundle);
		addFragment(restFragment, R.id.dy_exam_mode_rest_fragment_container);
		// Flipper pages: 0 mode 1, 1 mode 2, 2 mode 4, 3 mode 5, 4 result, 5 rest.
		viewFlipper.setDisplayedChild(5);
		hideTitle();
	}
	
	/**
	 * Each mode's fragment is created and added only on first use; later questions reuse it with
	 * the new word. Modes 1 and 2 show the progress bar, while modes 4 and 5 hide it.
	 */
	private void showTestMode(int testMode, WordProgress word) {
		getButton1().setVisibility(View.GONE);
		if (testMode == 1) {
			if (modeOneFragment == null) {
				modeOneFragment = new ExamMode1Fragment(word, this);
				addFragment(modeOneFragment, R.id.dy_exam_mode1_fragment_container);
			} else {
				modeOneFragment.showItem(word);
			}
			showProgress();
			// 切换模式选择的fragment （题型1）
			viewFlipper.setDisplayedChild(0);
		} else if (testMode == 2) {
			if (modeTwoFragment == null) {
				modeTwoFragment = new ExamMode2Fragment(word, this);
				addFragment(modeTwoFragment, R.id.dy_exam_mode2_fragment_container);
			} else {
				modeTwoFragment.resetItem(word);
			}
			showProgress();
			// 切换模式选择的fragment（题型2）
			viewFlipper.setDisplayedChild(1);
		}else if(testMode == 4){
			if (modeFourFragment == null) {
				modeFourFragment = new ExamMode4Fragment(word, this);
				addFragment(modeFourFragment, R.id.dy_exam_mode4_fragment_container);
			} else {
				modeFourFragment.setItem(word);
			}
			hideProgress();
			viewFlipper.setDisplayedChild(2);
		} else if (testMode == 5) {
			// Mode 5 needs a word of more than one part (syllable); other words fall back to mode 4.
			if (word.hasMultipleSenses(this)) {
				if (modeFiveFragment == null) {
					modeFiveFragment = new ExamDyModeFiveFragment(word, this);
					addFragment(modeFiveFragment, R.id.dy_exam_mode5_fragment_container);
				} else {
					modeFiveFragment.showQuestion(word);
				}
				hideProgress();
				viewFlipper.setDisplayedChild(3);
			} else {
				// Falls back to mode 4 for the same word, so that fragment may be created here.
				showTestMode(4, word);
			}
		}else {// 其它模式按答对直接跳过
			// Treated as a right answer, which advances the queue and re-enters showTestMode
			// through nextQuestion for the next item.
			onNextAnswer(true);
		}
	}
	
	/**
	 * Commits are scheduled rather than run at once, so the fragment's views exist only after the
	 * transaction executes.
	 */
	private void addFragment(Fragment fragment, int containerViewId){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(containerViewId, fragment);
		transaction.commit();
	}
	
	/**
	 * 显示结果界面
	 */
	public void showEndFragment(WordProgress currentWord, boolean right) {
		// Created once and reused for later results, like the question fragments.
		if (endFragment == null) {
			endFragment = new ExamDyResultFragment(currentWord, this, right);
			addFragment(endFragment, R.id.dy_exam_mode_end_fragment_container);
		} else {
			endFragment.showQuestion(currentWord, right);
		}
		
		// For level ids 60 and 61 the menu omits the set-to-familiar entry, leaving only
		// set-to-mastered.
		int angle = currentWord.getLevel().getId();
		if(angle == 60 || angle == 61){
			showMenu(false);
		}else{
			showMenu(true);
		}
		showGuide();
		showProgress();
		viewFlipper.setDisplayedChild(4);
	}
	
	/**
	 * 通过调用此方法切换下一道单词（更新队列，如没题目了，则显示休息页面）
	 */
	public void onNextAnswer(boolean result) {
		Logger.debug("调用next(),result="+result);
		// Passes the answer to the queue, then clears currentQuestion before asking for the next
		// one.
		if (currentQuestion != null) {
			if(result)
				questionQueue.onRightAnswer(currentQuestion);
			else
				questionQueue.onWrongAnswer(currentQuestion);
			currentQuestion = null;
			nextQuestion();
		}
	}
	
	/**
	 * 设为熟练
	 */
	public void onClick2(){
		// Sets degree 60, moves the word in the phrase plan via advanceByLevelTo4, saves the
		// degree, then skips the question.
		WordProgress wordProgress = currentQuestion;
		Word word = wordProgress.getWord();
		PhrasePlanManager.getInstance().advanceByLevelTo4(word, this);
		word.setDegree(60);
		WordDatabase.getInstance(this).updateDyWordDegree(word);
		Toast.makeText(this, word.getLemma()+"已设为熟练", Toast.LENGTH_SHORT).show();
		continueAfterSetting();
	}
	
	public void onRefresh(){
		// When the preference is set, the word is marked at once. Otherwise a confirm dialog is
		// shown, and its checkbox is handed to the confirm listener.
		if(AppPreferences.isShowSetToFamiliarHint(this)){
			onClick2();
		}else{
			View view = View.inflate(this, R.layout.window_set_to_familiar, null);
			PopupDialog dialog = new PopupDialog(this, view, R.style.mydialog, false);
			dialog.setCanceledOnTouchOutside(true); 
			
			Button confirmButton = (Button) view.findViewById(R.id.set_to_familiar_confirm_button);
			Button cancelButton = (Button) view.findViewById(R.id.set_to_familiar_cancle_button);
			TextView remindText1 = (TextView) view.findViewById(R.id.set_to_familiar_Remind1);
			TextView remindText2 = (TextView) view.findViewById(R.id.set_to_familiar_Remind2);
			remindText1.setText(R.string.set_to_familiar_hint_dy1);
			remindText2.setText(R.string.set_to_familiar_hint_dy2);
			CheckBox checkbox = (CheckBox) view.findViewById(R.id.set_to_familiar_showhint_checkbox);
			
			confirmButton.setOnClickListener(new ExamDYFamiliarConfirmListener(this, dialog, checkbox));
			cancelButton.setOnClickListener(new ExamDYCancelListener(this, dialog));
			dialog.show();
		}
	}
	
	
	public void saveLastPage(){
		// Same pattern as onRefresh, but for set-to-mastered, with its own preference and hint
		// texts.
		if(AppPreferences.isShowSetToTooeasyHint(this)){
			setMastered();
		}else{
			View view = View.inflate(this, R.layout.window_set_to_familiar, null);
			PopupDialog dialog = new PopupDialog(this, view, R.style.mydialog, false);
			dialog.setCanceledOnTouchOutside(true);
			
			TextView confirmButton = (TextView) view.findViewById(R.id.set_to_familiar_confirm_button);
			TextView cancleButton = (TextView) view.findViewById(R.id.set_to_familiar_cancle_button);
			TextView remindText1 = (TextView) view.findViewById(R.id.set_to_familiar_Remind1);
			TextView remindText2 = (TextView) view.findViewById(R.id.set_to_familiar_Remind2);
			remindText1.setText(R.string.set_to_tooeasy_hint_dy1);
			remindText2.setText(R.string.set_to_tooeasy_hint_dy2);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.set_to_familiar_showhint_checkbox);
			
			confirmButton.setOnClickListener(new ExamDYTooEasyConfirmListener(this, dialog, checkBox));
			cancleButton.setOnClickListener(new ExamDYCloseListener(this, dialog));
			dialog.show();
		}
	}

	
	public void setMastered(){
		// Sets degree 100 and uses advanceByLevelTo5, otherwise matching onClick2.
		WordProgress wordProgress = currentQuestion;
		Word word = wordProgress.getWord();
		PhrasePlanManager.getInstance().advanceByLevelTo5(word, this);
		word.setDegree(100);
		WordDatabase.getInstance(this).updateDyWordDegree(word);
		Toast.makeText(this, word.getLemma()+"已设为已掌握", Toast.LENGTH_SHORT).show();
		continueAfterSetting();
	}
	
	/**
	 * Uses skipQuestion instead of a right or wrong answer, and recordAnswer is not called, so the
	 * session counters and experience are unchanged.
	 */
	public void continueAfterSetting(){
		if (currentQuestion != null) {
			questionQueue.skipQuestion(currentQuestion);
			currentQuestion = null;
			nextQuestion();
		}
	}
	
	
	/**
	 * The popup is rebuilt on every call so the familiar entry's visibility matches the current
	 * word.
	 */
	private void showMenu(boolean familiarEnabled) {
		initPopupMenu(familiarEnabled);
		setButton1(R.drawable.more_button_selector, new ExamDYPopupShowListener(this));
		getButton1().setPadding(DensityUtil.dip2px(this, 20.0F), 0, DensityUtil.dip2px(this, 20.0F), 0);
	}
	

	@SuppressLint("NewApi")
	private void initPopupMenu(boolean familiarEnabled) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popmenu_exam_run, null);
		
		//设置宽度占屏幕一半
		popupMenu = new PopupWindow(contentView, (int)(ScreenUtils.getScreenWidth(this)/2.0), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupMenu.setFocusable(true);
		popupMenu.setTouchable(true);
		popupMenu.setOutsideTouchable(true);
		// A background drawable is set, here fully transparent, because on older platform versions
		// PopupWindow only dismisses on outside touch or back when it has one.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupMenu.setBackgroundDrawable(dw);
		popupMenu.update();
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new ExamDYMenuKeyListener(this));
		
		LinearLayout menuButtonA = (LinearLayout) contentView.findViewById(R.id.btn_set_to_familiar);
		LinearLayout menuButtonC = (LinearLayout) contentView.findViewById(R.id.btn_set_to_tooeasy);
		
		TextView textA = (TextView) contentView.findViewById(R.id.popup_menu_set_to_familiar);
		textA.setText("设为熟练");
		TextView textC = (TextView) contentView.findViewById(R.id.popup_menu_set_to_unfamiliar);
		textC.setText("设为已掌握");
		
		// Only the familiar entry is hidden; the mastered entry always stays visible.
		if (familiarEnabled) {
			menuButtonA.setVisibility(View.VISIBLE);
		} else {
			menuButtonA.setVisibility(View.GONE);
		}
		
		menuButtonA.setOnClickListener(new ExamDYRefreshMenuListener(this));//设为熟练
		menuButtonC.setOnClickListener(new ExamDYSaveMenuListener(this));//设为已掌握
	}
	
	private void showGuide(){
		// Shown only while the first-time flag is set; tapping the guide is handled by the close
		// listener.
		if(AppPreferences.isFirstShowGuideStudying(this)){
			showShadowWithBackground();
			guideView.setBackgroundResource(R.drawable.guide_in_studing);
			guideView.setVisibility(View.VISIBLE);
			guideView.setFocusable(true);
			guideView.setOnClickListener(new ExamDYGuideCloseListener(this));
		}else{
			hideGuide();
		}
	}
	
	final void hideGuide(){
		guideView.setVisibility(View.GONE);
		hideShadow();
	}
	
	private void hideProgress(){
		progressLayout.setVisibility(View.GONE);
	}
	
	private void showProgress(){
		progressLayout.setVisibility(View.VISIBLE);
	}
	
}
