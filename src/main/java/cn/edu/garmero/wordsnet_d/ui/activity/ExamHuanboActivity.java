/*
 * Plays a set of review words aloud one after another, optionally showing a word's details, with
 * the set chosen by the familiar_degree extra. Degrees -1, 3, 4 and 5 run a whole-library query;
 * 0, 1 and 2 load words for one learning date, picked with previous and next arrows over dateList.
 * The word list is copied into a ReviewQueue and playRunnable is posted on handler. onClick2, the
 * ActionListener callback registered with SoundPlayer, posts it again after the configured
 * interval. A wake lock and audio focus are taken during setup; the wake lock is released in
 * stopAndExit and focus is abandoned in onDestroy.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback.ActionListener;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.ReviewQueue;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordDetailHuanboFragment;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

public class ExamHuanboActivity extends TitleBarActivity implements View.OnClickListener, ActionListener{

	
	/**
	 * Static, so these are shared by all instances; familiarDegree is reassigned from the intent
	 * in each onCreate.
	 */
	static int familiarDegree;
	private static List<Word> wordList;
	private static List<String> dateList;
	
	private LinearLayout notRepeatLayout, repeatingLayout, wordDetailContainer, bottomView;
	ViewFlipper displayFlipper;
	private TextView hintTextView, hintTextView1;
	private RelativeLayout selectDateLayout;
	private ImageView preDayButton, nextDayButton;
	private TextView dateTextView;
	TextView endTextView;
	private Button againButton;
	
	private AudioManager audioManager;
	ReviewQueue reviewQueue;
	Handler handler;
	View repeatLayout;
	private WordDetailHuanboFragment wordDetailFragment = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Index into dateList; -1 when there are no dates.
	 */
	private int dateIndex = -1;
	/**
	 * Set only by pauseListening; onResume uses it to show the pause dialog.
	 */
	boolean paused = false;
	boolean exited = false;
	boolean pendingRestart = false;
	long lastClickTime;
	
	
	Handler uiHandler = new ExamHuanboHandler(this);

	Runnable playRunnable = new ExamHuanboPlayRunnable(this);
	
	AudioManager.OnAudioFocusChangeListener audioFocusListener = new ExamHuanboAudioFocusListener(this);
	
	
	public static void start(Context context){
		context.startActivity(new Intent(context, ExamHuanboActivity.class));
	}
	
	/**
	 * familiarDegree selects the word source, as mapped in loadWordList.
	 */
	public static void start(Context context, int familiarDegree){
		Intent intent = new Intent(context, ExamHuanboActivity.class);
		intent.putExtra("familiar_degree", familiarDegree);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setupTitle();
		setBackClickListener(new ExamHuanboStopClickListener(this));
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Read before setupView, which branches on it; -1 when the extra is absent.
		familiarDegree = getIntent().getIntExtra("familiar_degree", -1);
		setContentView(R.layout.activity_exam_huanbo);
		initViews();
		setupView();
		UmengEventReporter.reportHuanbo(this);
	}
	
	
	private void initViews(){
		displayFlipper = (ViewFlipper) findViewById(R.id.diplay_flipper);
		againButton = (Button) findViewById(R.id.huanbo_again_button);
		notRepeatLayout = (LinearLayout) findViewById(R.id.huanbo_state_not_repeat);
		repeatingLayout = (LinearLayout) findViewById(R.id.huanbo_state_repeating);
		hintTextView = (TextView) findViewById(R.id.test_hint);
		hintTextView1 = (TextView) findViewById(R.id.test_hint1);
		wordDetailContainer = (LinearLayout) findViewById(R.id.word_detail_fragment_container);
		endTextView = (TextView) findViewById(R.id.end_text);
		
		//日期选择布局
		selectDateLayout = (RelativeLayout) findViewById(R.id.huanbo_select_date_layout);
		preDayButton = (ImageView) findViewById(R.id.huanbo_select_date_pre_day);
		nextDayButton = (ImageView) findViewById(R.id.huanbo_select_date_next_day);
		dateTextView = (TextView) findViewById(R.id.huanbo_select_date_tv);

		//clickable layout
		repeatLayout = findViewById(R.id.repeat_layout);
		bottomView = (LinearLayout) findViewById(R.id.bottom_view);
		
	}
	
	
	private void setupView(){
		
		//日期选择布局
		if(isOverallMode()){//全库模式
			selectDateLayout.setVisibility(View.GONE);
		}else{//日期模式
			dateList = WordDatabase.getInstance(this).getWordLearnDates(familiarDegree, AppPreferences.isUsPronounce(this));
			Logger.debug("studyingDateList:" + dateList.toString());
			// Starts at the last entry of dateList, or -1 for an empty list.
			dateIndex = (dateList.size() > 0 ? dateList.size() - 1 : -1);
			updateDateArrows();
			showDate();
		}
		
		displayFlipper.setOnClickListener(this);
		againButton.setOnClickListener(this);
		
		preDayButton.setOnClickListener(this);
		nextDayButton.setOnClickListener(this);
		repeatLayout.setOnClickListener(this);
		bottomView.setOnClickListener(this);
		// Must exist before resetWordDetail, because updateWordCount posts playRunnable on it.
		handler = new Handler();
		
		acquireWakeLock();
		requestAudioFocus();
		
		SoundPlayer.getInstance(this).addListener(this);
		resetWordDetail();
	}
	
	@Override
	public void onClick2(){
		if (handler != null) {
			handler.postDelayed(playRunnable, AppPreferences.getHuanboIntervalTime(ExamHuanboActivity.this) * 1000);
		}
	}
	
	
	private void requestAudioFocus(){
		// Requests lasting focus on the music stream; the result is only logged, and playback
		// starts either way.
		int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		Logger.debug("result="+result);
	}

	
	private void setupTitle() {
		setTitle2("听音");
		setButton1(R.drawable.setting, new ExamHuanboSettingClickListener(this));
	}
	
	private void resetWordDetail(){
		wordDetailFragment = null;
		wordDetailContainer.removeAllViews();
		updateWordCount();
	}
	
	
	private void updateWordCount(){
		// Reloads wordList for the current mode and date, then either starts playback or shows the
		// empty page.
		int count = loadWordList(this);
		if(familiarDegree==-1){
			hintTextView.setText("听最近学过的单词共"+count+"个");
		}else{
			hintTextView.setText("需听音单词"+count+"个");
		}

		if(count > 0){
			// The queue gets its own copy, so its changes do not alter wordList, which
			// reloadWordsAndPlay reuses.
			List<Word> list = new ArrayList<>();
			list.addAll(wordList);
			reviewQueue = new ReviewQueue(list, this, familiarDegree);
			handler.post(playRunnable);
		}else{
			hintTextView1.setText("无需要听音的单词！");
			endTextView.setVisibility(View.GONE);
			// Page 1 is the end page; here it reports that nothing needs listening, without the
			// again button or date selector.
			displayFlipper.setDisplayedChild(1);
			againButton.setVisibility(View.INVISIBLE);
			selectDateLayout.setVisibility(View.GONE);
		}
	}
	
	private int loadWordList(Context context){
		boolean pronounceUs = AppPreferences.isUsPronounce(context);
		// Date mode with no dates gives an empty list before any dateList.get. Degrees 0, 1 and 2
		// pass 10, 20 and 1000 to the date query, and any degree not listed leaves the static
		// wordList as it was.
		if(!isOverallMode() && (dateList == null || dateList.size() == 0)){
			wordList = new ArrayList<Word>();
		}else if(familiarDegree == -1){// 全库模式
			wordList = WordDatabase.getInstance(context).getForgottenWordsLimit(1000);
		}else if(familiarDegree == 0){
			 wordList = WordDatabase.getInstance(context).getWordsByFmDate(10, dateList.get(dateIndex), pronounceUs);
		}else if(familiarDegree == 1){
			wordList = WordDatabase.getInstance(context).getWordsByFmDate(20, dateList.get(dateIndex), pronounceUs);
		}else if(familiarDegree == 2){
			wordList = WordDatabase.getInstance(context).getWordsByFmDate(1000, dateList.get(dateIndex), pronounceUs);
		}else if(familiarDegree==3){
			wordList = WordDatabase.getInstance(context).getDifficultWords(0, 1000, true);
		}else if(familiarDegree==4){
			wordList = WordDatabase.getInstance(context).getSearchWords(0, 1000, true);
		}else if(familiarDegree==5){
			wordList = WordDatabase.getInstance(context).getGameWords(0, 1000, true);
		}
		
		return wordList.size();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			stopAndExit();
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onClick(View view) {
		// Only acts while page 0, the playing page, is shown; each tap toggles the queue's
		// suspended flag.
		if(view == repeatLayout || view == bottomView){
			if(displayFlipper.getDisplayedChild() == 0){
				
				reviewQueue.suspended = !reviewQueue.suspended;
				if(reviewQueue.suspended){
					// A tap within ReviewQueue.shortDelay ms of lastClickTime postpones the
					// current word and shows its details.
					if(System.currentTimeMillis() - lastClickTime <= ReviewQueue.shortDelay){
						Logger.debug("点击1秒内，复读上一个单词");
						reviewQueue.postponeCurrent();
						showDetailFragment();
					}
					repeatingLayout.setVisibility(View.VISIBLE);
					notRepeatLayout.setVisibility(View.GONE);
				}else{
					repeatingLayout.setVisibility(View.GONE);
					notRepeatLayout.setVisibility(View.VISIBLE);
					// On resuming, the queue's current position is reset.
					reviewQueue.resetCurrent();
				}
			}
			
		}else if(view == againButton){
			// Replays the same wordList from the start, on the playing page.
			displayFlipper.setDisplayedChild(0);
			repeatLayout.setVisibility(View.VISIBLE);
			reloadWordsAndPlay();
		}else if(view == preDayButton){
			// updateDateArrows hides the arrow that would move past either end of dateList.
			dateIndex--;
			reloadDate();
		}else if(view == nextDayButton){
			dateIndex++;
			reloadDate();
		}
		
		
	}
	

	private void reloadDate(){
		// Pending playback for the old date's list is removed before the list is replaced.
		handler.removeCallbacks(playRunnable);
		updateDateArrows();
		showDate();
		updateWordCount();
	}
	
	private void showDate(){
		if(dateList.size()>0){
			dateTextView.setText(DateUtil.toDayLabel(dateList.get(dateIndex)));
		}
	}
	

	/**
	 * With 3 dates, index 2 hides next and index 0 hides previous. With one date, index 0 also
	 * equals size-1, so only the first branch runs; the size check below then hides both.
	 */
	private void updateDateArrows(){
		nextDayButton.setVisibility(View.VISIBLE);
		preDayButton.setVisibility(View.VISIBLE);
		if(dateIndex == dateList.size() - 1){
			nextDayButton.setVisibility(View.INVISIBLE);
		}else if(dateIndex == 0){
			preDayButton.setVisibility(View.INVISIBLE);
		}
		if(dateList.size() == 1){
			nextDayButton.setVisibility(View.INVISIBLE);
			preDayButton.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Rereads every word by id into wordList, discards the detail fragment, and gives the queue a
	 * fresh copy before posting playback.
	 */
	private void reloadWordsAndPlay(){
		WordDatabase wd = WordDatabase.getInstance(this);
		wordDetailFragment = null;
		
		wordDetailContainer.removeAllViews();

		for (int i=0;i<wordList.size();i++) {
			wordList.set(i, wd.getWordById(wordList.get(i).getWordId()));
		}
		List<Word> tmpWordList = new ArrayList<>();
		tmpWordList.addAll(wordList);
		reviewQueue.setQueue(tmpWordList);
		
		handler.post(playRunnable);
	}
	
	final void showDetailFragment(){
		if(wordDetailFragment == null){
			wordDetailFragment = new WordDetailHuanboFragment(reviewQueue.getCurrent());
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.word_detail_fragment_container, wordDetailFragment);
			// Allows the commit even after the activity state is saved, where commit would throw.
			transaction.commitAllowingStateLoss();
		}else{
			wordDetailFragment.setWord(reviewQueue.getCurrent());
		}
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// Shows the pause dialog only if playback was paused and the playing page is still shown.
		if(paused){
			if(displayFlipper.getDisplayedChild() == 0){
				onRefresh();
			}
		}
	}
	
	/**
	 * The dialog's button and cancel handlers are separate listener classes given this activity
	 * and the dialog.
	 */
	public void onRefresh(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View pauseViewlayout = inflater.inflate(R.layout.view_pause_dialog, null);
		RelativeLayout exitBtn = (RelativeLayout) pauseViewlayout.findViewById(R.id.continue_btn);
		PopupDialog dialog = new PopupDialog(this, pauseViewlayout, R.style.mydialog, false);
		exitBtn.setOnClickListener(new ExamHuanboDialogCancelClickListener(this, dialog));
		dialog.setCanceledOnTouchOutside(true); 
		dialog.setOnCancelListener(new ExamHuanboCancelListener(this));
		dialog.show();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(ScreenUtils.isScreenOn2(this)){
		}
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		audioManager.abandonAudioFocus(audioFocusListener);
	}
	

	/**
	 * Acquired once per activity, because of the null check; SCREEN_DIM_WAKE_LOCK keeps the screen
	 * on, dimmed, while words play.
	 */
	private void acquireWakeLock(){
		if(wakeLock == null){
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}
	
	
	private void releaseWakeLock(){
		// Only released while still held; the field is cleared afterwards so a later acquire
		// creates a new lock.
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	
	final void pauseListening(){
		// Cancels the next scheduled item and stops current sound; paused lets onResume offer the
		// pause dialog.
		handler.removeCallbacks(playRunnable);
		SoundPlayer.getInstance(this).stop();
		paused = true;
	}
	
	
	final void stopAndExit(){
		exited = true;
		// Unregisters from SoundPlayer before removing pending playback, so no later callback can
		// post playRunnable again.
		SoundPlayer.getInstance(this).removeListener(this);
		releaseWakeLock();
		handler.removeCallbacks(playRunnable);
		finish();
	}
	
	
	/**
	 * Degrees -1, 3, 4 and 5 query the whole library and have no date selector; 0, 1 and 2 work
	 * per date.
	 */
	private boolean isOverallMode(){
		return (familiarDegree == -1 ||
				familiarDegree == 3 ||
				familiarDegree == 4 ||
				familiarDegree == 5);
	}
	
}
