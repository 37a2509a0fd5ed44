/*
 * Runs a meaning-recall review session. onCreate reads the familiarity degree and sets up the
 * title bar and views. startExam then creates a ReviewQuestionQueue for that degree and shows its
 * head word in one ExamRunMode2Fragment, which is reused for every later word. Answers arrive
 * through onAnswer, which updates the queue and posts this Runnable so the next word loads on a
 * later pass of the main loop. When the queue has nothing left, the activity finishes. A write
 * popup lets the user rewrite the current word over a blurred backdrop, and degree 20 adds a "too
 * easy" menu.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.callback2.AnswerCallback;
import cn.edu.garmero.wordsnet_d.callback2.AnswerResult;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.ReviewQuestionQueue;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.ExamRunMode2Fragment;
import cn.edu.garmero.wordsnet_d.ui.view.WriteView;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 词义回想复习页面。
 */
public class ExamReviewActivity extends TitleBarActivity implements AnswerCallback,Runnable {


	WordDatabase wordDao=WordDatabase.getInstance(this);

	/**
	 * Used to post this activity as a Runnable, so the next word loads after the current callback
	 * has returned.
	 */
	Handler handler=new Handler();


	public TextView questionText;
	public TextView resultText;


	public ProgressBar progressBar;

	ExamRunMode2Fragment wordFragment=null;
	
	
	Display display;
	
	private int screenWidth;
	private ViewFlipper viewFlipper;
	private LinearLayout scrollView;
	private View fakeScrollView;
	
	WriteView writeView;
	ImageView playVoiceView = null;
	PopupWindow writeWindow;

	/**
	 * Set from the "familiar_degree" extra, or -1 when the extra is absent. Only the value 20
	 * builds and shows the popup menu.
	 */
	private int familiarDegree;
	
	/**
	 * totalCount is fixed at the queue total when the page opens. doneCount starts at 0 and rises
	 * only through onWordDone.
	 */
	int totalCount;
	int doneCount;
	
	
	ReviewQuestionQueue examManager;
	/**
	 * The word at the head of the queue, or null once the queue is empty. Answers, the write
	 * window and the "too easy" action all act on it.
	 */
	DegreeTracker currentWord;

	
	/**
	 * 
	 * @param context
	 * @param familiarDegree 熟悉度
	 */
	public static void start(Context context, int familiarDegree){
		Intent intent = new Intent(context,ExamReviewActivity.class);
		intent.putExtra("familiar_degree", familiarDegree);
		context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setBackClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ExamReviewActivity.this.finish();
			}
		});

		// Must be read before saveLastPage, which checks it to decide whether to build the menu.
		familiarDegree = getIntent().getIntExtra("familiar_degree", -1);

		
		
		saveLastPage();
		

		setContentView(R.layout.activity_exam_review);

		viewFlipper= (ViewFlipper) findViewById(R.id.main_flipper);
		questionText= (TextView) findViewById(R.id.test_result_text1_front);
		resultText= (TextView) findViewById(R.id.test_result_text1);
		progressBar= (ProgressBar) findViewById(R.id.progressBar1);
		fakeScrollView=(LinearLayout) findViewById(R.id.exam_run_fake_scroll_view);
		scrollView=(LinearLayout) findViewById(R.id.exam_run_scroll_view);
		
		// startExam needs viewFlipper, and initCounters needs the queue that startExam creates, so
		// this order must hold.
		startExam();

		initCounters();
		updateProgress();

	}
	
	void saveLastPage(){
		setTitle2("词义回想");
		if (familiarDegree == 20) {
			// The popup is built before the button listener is set, so popMenuWindow exists by the
			// first tap.
			getPopupWindow(getButton1());
			setButton1(R.drawable.more_button_selector, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!popMenuWindow.isShowing()) {
						// The negative x offset shifts the popup left. With a 540px popup and a
						// 100px button the offset is -(540-90) = -450, so the popup's right edge
						// ends at 90% of the button's width.
						popMenuWindow.showAsDropDown(getButton1(), 
								- (int) (popMenuWindow.getWidth() - 9.0 * getButton1()
										.getWidth() / 10) , 0);
					} else {
						popMenuWindow.dismiss();
					}
				}
		
			});
		}
		
		getButton1().setPadding(DensityUtil.dpToPx(this, 20.0F), 0, DensityUtil.dpToPx(this, 20.0F), 0);
		
	}


	PopupWindow popMenuWindow;
	private View popMenuView;
	@SuppressLint("NewApi")
	private void getPopupWindow(View anchorView) {
		// The screen width sets the popup width. Display.getSize exists only from API 13, so older
		// versions use getWidth.
		display = getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
        } else {
        	screenWidth = display.getWidth();
        }
		
		popMenuView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.popmenu_exam_review,
				null);
		// The popup is half the screen wide, for example 540px on a 1080px screen. The height -2
		// is WRAP_CONTENT.
		popMenuWindow = new PopupWindow(popMenuView, (int) ((double) screenWidth/2), -2);
		popMenuWindow.setFocusable(true);
		popMenuWindow.setTouchable(true);
		popMenuWindow.setOutsideTouchable(true);
		// A background drawable, even a fully transparent one, is what lets a PopupWindow close on
		// outside touches on older Android versions.
		ColorDrawable dw = new ColorDrawable(0);
		popMenuWindow.setBackgroundDrawable(dw);
		popMenuWindow.update();
		// The content view must be focusable in touch mode to receive key events, so the Menu key
		// can close the open popup.
		popMenuView.setFocusableInTouchMode(true);
		popMenuView.setOnKeyListener(new View.OnKeyListener()
		  {
		   public boolean onKey(View v, int keyCode, KeyEvent event) {
		    if ((keyCode == KeyEvent.KEYCODE_MENU) && (popMenuWindow.isShowing())) {
		     popMenuWindow.dismiss();
		     return true;
		    }
		    return false;
		   }
		  });
		
		// “太简单”按钮的点击事件
		LinearLayout tooEasyLayout = (LinearLayout) popMenuView.findViewById(R.id.btn_set_to_tooeasy);
		tooEasyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The word is passed to the queue as too easy before the page finishes.
				// setQuestionTooEasy skips this when no word is loaded.
				setQuestionTooEasy();
				popMenuWindow.dismiss();
				finish();
			}
		});
		
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adding one item makes the system offer a menu, which leads to onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}



	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// popMenuWindow is built only when the degree is 20, so the toggle is limited to that
		// case.
		if (familiarDegree == 20) {

			if (!this.popMenuWindow.isShowing())
		      {
				this.popMenuWindow.showAsDropDown(getButton1(), 
						- (int) (this.popMenuWindow.getWidth() - 9.0 * getButton1()
								.getWidth() / 10) , 0);
		      }
		      else
		      {
		    	  this.popMenuWindow.dismiss();
		      }
		}
	      
	      // Returning false keeps the system menu closed, so only the popup appears.
	      return false;
	}



	// 复习页面收到user action后，进行数据操作，并更新父页面。
	/**
	 * 答题结束，更新界面
	 * @param result
	 */
	@Override
	public void onAnswer(AnswerResult result) {
		// Any result other than RIGHT is treated as forgotten.
		if(result==AnswerResult.RIGHT){
			examManager.markLearned(currentWord);
		}else{
			examManager.onForgot(currentWord);
		}
		
		
		// A zero-delay post defers loading until this callback returns. loadNextWord clears any
		// earlier pending post, so two quick answers cause only one load.
		handler.postDelayed(this, 0);
	}

	
	/**
	 * 答题结束，更新界面
	 */
	@Override
	public void run() {
		loadNextWord();
	}

	/**
	 * 将父页面初始化为复习的初始状态，并加载下一个单词
	 */
	void startExam(){
		// Child 0 is the exam page. Child 1 is the blurred backdrop shown behind the write window.
		viewFlipper.setDisplayedChild(0);

		examManager=new ReviewQuestionQueue(this, familiarDegree);
		loadNextWord();
	}

	/**
	 * 加载下一个待复习的单词
	 */
	private void loadNextWord() {
		handler.removeCallbacks(this);

		// The queue decides which word comes next. A null result ends the session.
		currentWord=examManager.peek();
		if(currentWord!=null){
			showWordFragment();
		}else{
			exitExam();
		}	
	}



	/**
	 * 退出学习
	 */
	final void exitExam() {
		ExamReviewActivity.this.finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitExam();
			break;
		}
		return false;
	}


	/**
	 * 收到重新听写用户单击事件
	 */
	@Override
	public void onClick2() {
		// Shows the backdrop child and sets its background from the theme's blur attribute. It
		// then scrolls the backdrop to the page's current scroll offset so it lines up with the
		// exam page.
		viewFlipper.setDisplayedChild(1);
		
		TypedValue tv = new TypedValue();
	  	getTheme().resolveAttribute(R.attr.spell_dialog_bg_blur, tv, true);
	  	fakeScrollView.setBackgroundResource(tv.resourceId);
	  	fakeScrollView.scrollTo(0, scrollView.getScrollY());
	  	hideTitle();
	}

	/**
	 * 重新听写
	 */
	@Override
	public void onRefresh() {
		// The window and its listeners are built only once. Later calls only refresh the voice
		// icon and the word.
		if(writeWindow==null){
			View contentView=View.inflate(this, R.layout.window_write, null);

			ImageView agin= (ImageView) contentView.findViewById(R.id.write_again_button);
			ImageView hint= (ImageView) contentView.findViewById(R.id.hint);
			ImageView close= (ImageView) contentView.findViewById(R.id.write_close_button);
			
			
			playVoiceView = (ImageView) contentView.findViewById(R.id.play_voice_writeview);
			writeView= (WriteView) contentView.findViewById(R.id.write_view);
			writeView.rightWrongIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showExamPage();
					writeWindow.dismiss();
				}
			});
			agin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Calling onRefresh again skips the build and resets the write view for the
					// same word.
					onRefresh();
				}
			});
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showExamPage();
					writeWindow.dismiss();
				}
			});
			hint.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					writeView.showOnlyHintStroke();
				}
			});

			// 听音按钮
			playVoiceView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					VoiceCache.getInstance().playWord(currentWord.getWord(), ExamReviewActivity.this);
				}
			});

			
			writeWindow=new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			writeWindow.setFocusable(true);
			writeWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg_drawable));
			// Every dismissal, whether by button or by outside touch, returns the flipper to the
			// exam page.
			writeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					viewFlipper.setDisplayedChild(0);
				}
			});
		}

		// Night mode and audio readiness together pick one of four icons. The unclickable icon
		// stays until VoiceCache reports the word's audio as ready.
		if (playVoiceView != null) {
			if (DisplayModeHolder.isNightMode()) {
				if (VoiceCache.getInstance().isVoiceReady(ExamReviewActivity.this,currentWord.getWord())) {
					playVoiceView.setImageResource(R.drawable.write_view_play_voice_ico_night_selector);
				} else {
					playVoiceView.setImageResource(R.drawable.write_view_play_ico_unclickable_night);
				}
			} else {
				if (VoiceCache.getInstance().isVoiceReady(ExamReviewActivity.this,currentWord.getWord())) {
					playVoiceView.setImageResource(R.drawable.write_view_play_voice_ico_selector);
				} else {
					playVoiceView.setImageResource(R.drawable.write_view_play_ico_unclickable);
				}
			}
		}
		
		// The word is set before reset, and isSingleSyllable is read after both calls.
		writeView.setWord(currentWord.getWord());
		writeView.reset();
		
		// Single-syllable words pin the window to the top of the screen and other words centre it,
		// both anchored on fakeScrollView.
		if(writeView.isSingleSyllable()){
			writeWindow.showAtLocation(fakeScrollView, Gravity.TOP, 0, 0);
		}else{
			writeWindow.showAtLocation(fakeScrollView, Gravity.CENTER, 0, 0);
		}
	}


	public void showExamPage(){
		viewFlipper.setDisplayedChild(0);
	}



	/**
	 * 显示复习单词的fragment。
	 */
	void showWordFragment(){
		// Adding the fragment only for the first word keeps a single instance. Later words only
		// change its current word.
		if(wordFragment==null){
			wordFragment=new ExamRunMode2Fragment(currentWord.getWord(), this);
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			ft.add( R.id.word_exam_mode2_fragment_container,  wordFragment);
			ft.commit();
		}else{
			wordFragment.setCurrentWord(currentWord.getWord());
		}
	}


	/**
	 * @see #updateProgress()
	 */
	void initCounters(){
		totalCount = examManager.getTotal();
		doneCount=0;
	}

	/**
	 * 更新复习进度条
	 * @see #doneCount
	 * @see #totalCount
	 */
	void updateProgress(){
		questionText.setText("复习单词");
		resultText.setText(doneCount + "/" + totalCount);

		// Guards the division, so an empty queue shows 100%. Otherwise integer division truncates,
		// so 3 of 8 done gives 37.
		if (totalCount == 0) {
			progressBar.setProgress(100);
		} else {
			progressBar.setProgress(doneCount * 100 / totalCount);
		}
	}

	/**
	 * 完成一个单词，更新其复习进度
	 */
	public void onWordDone() {
		doneCount++;
		updateProgress();
	}

	private void setQuestionTooEasy(){
		if (currentWord != null) {
			examManager.onTooEasy(currentWord);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent's resume and pause calls follow the activity lifecycle so that
		// session time is measured.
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
}
