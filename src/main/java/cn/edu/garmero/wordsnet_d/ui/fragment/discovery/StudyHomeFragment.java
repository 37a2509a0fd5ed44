/*
 * Drives the study home screen: it shows word and phrase progress, picks which study, review and
 * consolidation buttons appear and how they look, and offers an optional reminder or update prompt
 * on entry. onActivityCreated finds the views, binds listeners, runs at most one of the two
 * reminders or the update check, and sizes the title bar. onResume re-reads the counts from
 * AppPreferences and SettingsStore and recomputes the progress ring and the button states. Clicks,
 * touches and handler messages go to separate listener and handler objects, each built with this
 * fragment, so initViews must run before initListeners and both before onResume reads the views.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.broadcast.AlarmReceiver;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingsStore;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.RoundProgress;
import cn.edu.garmero.wordsnet_d.ui.view.TriangleShapeView;
import cn.edu.garmero.wordsnet_d.ui.view.VariableTextView;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

/**
 * 学习首页
 */
public class StudyHomeFragment extends ActivityFragment {

	/**
	 * Fetched again in every onResume; its study-counts-changed flag tells the fragment to re-read
	 * the per-level counts.
	 */
	private SettingsStore examRecord;

	//生词、熟词、未学单词的数目
	private int unlearnedWordsCount;
	/**
	 * Sum of the indexed values 1 through levelThresholds.length-2, as computed in initViews and
	 * onResume. For example, a length of 5 sums indices 1, 2 and 3.
	 */
	private int learningWordsCount;
	/**
	 * Indexed value at levelThresholds.length-1, the slot just past the summed range (index 4 when
	 * the length is 5).
	 */
	private int lastCategoryCount;
	/**
	 * Read from the fixed index 6, independent of levelThresholds.length.
	 */
	private int degreeCategoryCount;

	//开始学习按钮
	Button startStudyButton;

	//开始复习按钮
	Button startReviewButton;

	//巩固复习按钮
	Button consolidationButton;

	//生词、熟词、未学图表
	VariableTextView variableText;
	//圆形进度条
	RoundProgress roundProgress;
	//更多
	PopupWindow moreWindow;

	//更多dialog
	private View moreDialogView;
	//夜间模式
	private TextView nightModeText;
	/**
	 * Containers inside the "more" popup, not inside the fragment layout; each gets its own touch
	 * listener in initListeners.
	 */
	FrameLayout nightModeLayout;
	FrameLayout shareLayout;
	FrameLayout likeLayout;
	//夜间模式View
	private ImageView nightModeImg;
	ImageView nightModeMaskImg;
	//分享View
	private ImageView shareImg;
	//分享遮罩
	ImageView shareMaskImg;
	//赞View
	private ImageView likeImg;
	//赞遮罩
	ImageView likeMaskImg;
	/**
	 * Shown with a label for either of two specific base URLs and hidden otherwise.
	 */
	private TextView environmentText;
	
	//复习标记
	TriangleShapeView reviewOnlyBtn;
	
	/**
	 * Shows either the looping animation or a static game icon, chosen in onResume from the
	 * arena-click preference.
	 */
	private ImageView gameButtonImg;
	/**
	 * Created at the end of initListeners; onResume starts it and onPause stops it, so it depends
	 * on onActivityCreated having run first.
	 */
	private AnimationDrawable smallBaldAnimation;
	
	/**
	 * Built on the first call to its show method, then reused, so its listeners are bound only
	 * once.
	 */
	PopupDialog askLoginDialog;
	PopupDialog recommendZhimiDialog;

	//主页显示的生词、熟词和未学单词数量
	TextView newWordsText1;
	TextView newWordsText2;
	TextView newWordsText3;
	
	//当前单词书信息
	int currentWordBookIndex;

	//夜间模式
	private ImageView dayNightImg;
	//搜索框
	ImageView searchImg;
	private RelativeLayout titleBarLayout;
	private RelativeLayout baseTitleContainer;
	
	//分享按钮
	ImageView shareButton;
	//消息按钮
	ImageView notifyImg;
	//消息提醒图标
	ImageView notifyRemindImg;
	//开始环博按钮
	LinearLayout startHuanboLayout;
	//分级
	LinearLayout wordsDifficultyLayout;
	LinearLayout wordsBookDegreeLayout;
	
	/**
	 * Shared singleton, obtained in onActivityCreated before any count or button update reads it.
	 */
	WordDatabase wordDatabase;
	/**
	 * Default target of the message screen; setMessageUrl replaces it.
	 */
	String messageUrl = "http://m.vocab.example/app/message.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's layout_ attributes are not resolved against a container;
		// the fragment manager attaches the view afterwards.
		return inflater.inflate(R.layout.fragment_word, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The hardware volume keys then adjust the music stream while this screen's activity is in
		// front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must be assigned before initListeners, which calls refreshWordCounts and queries the
		// database.
		wordDatabase = WordDatabase.getInstance(activity);
		
		// Views must exist before listeners are bound and before refreshWordCounts writes into
		// them.
		initViews();
		initListeners();
		// control the three buttons
		updateButtonVisibility();
		

		// Runs after initViews, because it resizes baseTitleContainer and pads titleBarLayout.
		adjustTitleForStatusBar();

		// At most one popup is shown on entry. && short-circuits, so the study reminder is not
		// checked once the review reminder has posted a message, and the update check runs only when
		// neither reminder fired.
		if (!checkReviewReminder(activity) && !checkStudyReminder(activity)) {
			if (Build.VERSION.SDK_INT >= 14){
				// The cast requires the host activity to be MainActivity, which supplies the popup
				// mask.
				UpdateManager.checkUpdateIfNeeded(activity, ((MainActivity)activity).getPopupMask());
			}
		}
		
		// The preference flag makes the async word-log reset run only on the first activity
		// creation per installation data.
		if (!AppPreferences.isInitForConsolidate(activity)) {
			// 巩固复习模块只初始化一次
			StudyPlanManager.getInstance().resetWordLogAsync(activity);
			AppPreferences.setInitForConsolidate(activity, true);
		}
		
		// Called after updateButtonVisibility so both buttons reflect the same counts on first
		// display.
		updateStudyButton();
	}

	@SuppressLint("NewApi")
	private void updateStudyButton() {
		// 巩固按钮的样式
    	int overDueCount = wordDatabase.getOverdueCount();
    	// With no overdue words, the consolidation button is always gray, whatever the study mode.
    	if (overDueCount > 0) {
    		// Words still to review today: for example, 30 scheduled minus 30 done gives 0.
    		int todayRestOverDueCount = AppPreferences.getTodayShouldReviewWordCount(activity) - AppPreferences.getTodayReviewWordCount(activity);
    		// The exact complement of the condition in updateButtonVisibility, so the button turns
    		// green when the start-study button is hidden in favor of the review button. With
    		// review-only on and 0 words left, it turns green.
    		if((wordDatabase.getNewWordCount(activity, 10) <= 0&&AppPreferences.isReviewOnly(activity)== false) || (todayRestOverDueCount <= 0&&AppPreferences.isReviewOnly(activity))){
    			if(DisplayModeHolder.isNightMode()){
        			consolidationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_green_button));
        			consolidationButton.setTextColor(getResources().getColor(R.color.word_color_night));
        		}else {
        			consolidationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_selector));
        			consolidationButton.setTextColor(getResources().getColor(R.color.green_button_text_color_selector));
        		}
        	} else {
        		if(DisplayModeHolder.isNightMode()){
        			consolidationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_gray_button));
        			consolidationButton.setTextColor(getResources().getColor(R.color.word_color_night));
        		}else {
        			consolidationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_selector));
        			consolidationButton.setTextColor(getResources().getColor(R.color.main_text_color2));
        		}
        	}
		} else {
			// Both modes use the gray drawable here; the text color resource differs from the
			// overdue branch.
			if(DisplayModeHolder.isNightMode()){
				consolidationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_gray_button));
				consolidationButton.setTextColor(getResources().getColor(R.color.word_color_night));
			}else {
				consolidationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_selector));
				consolidationButton.setTextColor(getResources().getColor(R.color.word_color_night));
			}
		}
	}

	public boolean checkReviewReminder(Context context) {
		// -1 means no date has been stored, and the first condition excludes that case.
		int autoCheckReviewReminderDate = AppPreferences.getShowRecommendListenDate(context);
		// Fires only when the stored value equals the one computed from three days before today.
		if (-1 != autoCheckReviewReminderDate && autoCheckReviewReminderDate == DateUtil.compactDateToMinutes(DateUtil.todayInt() - 3)) {
			NetworkState networkState = NetworkState.getInstance(context);
			// Without a mobile or Wi-Fi connection, nothing is stored, so the same check can fire
			// on a later entry.
			if (networkState.getMobile() || networkState.getWifi()) {
				messageHandler.sendMessage(messageHandler.obtainMessage(1));
				// Posts message 1 to messageHandler, then stores a value derived from ten days
				// back, so the comparison computed today no longer matches the stored value.
				AppPreferences.setShowRecommendListenDate(context, DateUtil.compactDateToMinutes(DateUtil.todayInt() - 10));
				return true;
			}
		}
		return false;
	}

	public boolean checkStudyReminder(Context context) {

		// A logged-in user never gets this reminder, and no date is stored.
		if (LoginManager.getInstance(context).isLoggedIn()) {
			return false;
		}
		// Number of entries in the word log, used as a threshold on the first check.
		int addedWordCount = WordDatabase.getInstance(context).getWordLogSize();
		int autoCheckLoginDate = AppPreferences.getAutoCheckLoginDate(context);
		// -1 means no check has ever been stamped. With 100 or more log entries the recommendation
		// is tried at once; otherwise today is stamped and the next attempt waits until that date
		// passes.
		if (autoCheckLoginDate == -1) {
			if (addedWordCount >= 100) {
				return checkRecommendReminder();
			} else {
				// With, say, 40 words logged, today is stamped and the method returns false, so
				// the next try happens only after the date is older than dayBeforeYesterdayInt.
				AppPreferences.setAutoCheckLoginDate(context, DateUtil.todayInt());
				return false;
			}
		} else if (autoCheckLoginDate < DateUtil.dayBeforeYesterdayInt()) {
			// A stamped date older than dayBeforeYesterdayInt makes the recommendation eligible
			// again.
			return checkRecommendReminder();
		}
		return false;
	}

	boolean checkRecommendReminder() {
		// Returns true only when message 0 was posted; that return value suppresses the update
		// check in onActivityCreated.
		NetworkState networkState = NetworkState.getInstance(activity);
		if (networkState.getMobile() || networkState.getWifi()) {
			messageHandler.sendMessage(messageHandler.obtainMessage(0));
			// Stamping today restarts the wait measured against dayBeforeYesterdayInt in
			// checkStudyReminder.
			AppPreferences.setAutoCheckLoginDate(activity, DateUtil.todayInt());
			return true;
		}
		return false;
	}

	final void showAskLoginDialog() {
		// A fresh view is inflated on every call, but only the one from the first call is used;
		// later calls reuse the cached dialog.
		View view = View.inflate(activity, R.layout.window_ask_login, null);
		if (askLoginDialog == null) {
			TextView registerButton = (TextView) view.findViewById(R.id.register_button);
			TextView registerCancelButton = (TextView) view.findViewById(R.id.register_cancel_button);
			TextView loginButton = (TextView) view.findViewById(R.id.login);
			registerButton.setOnClickListener(new RegisterDialogListener(this));
			registerCancelButton.setOnClickListener(new DismissDialogListener(this));
			loginButton.setOnClickListener(new LoginDialogListener(this));
			// Each listener receives this fragment; the dialog is not cancelable through the
			// constructor flag but closes on an outside touch.
			askLoginDialog = new PopupDialog(activity, view, R.style.mydialog, false);
			askLoginDialog.setCanceledOnTouchOutside(true);
		}
		askLoginDialog.show();
	}

	final void showRecommendZhimiDialog() {		
		View view = View.inflate(activity, R.layout.window_recommend_zhimi_listen, null);
		// Bound and cached only on the first call; the dialog is shown inside this branch and
		// again below.
		if (recommendZhimiDialog == null) {
			TextView downloadButton = (TextView) view.findViewById(R.id.download_button);
			TextView downloadCancelButton = (TextView) view.findViewById(R.id.download_cancel_button);
			TextView hintTextView = (TextView) view.findViewById(R.id.zhimi_listen_hint_tv);
			hintTextView.setText(StringUtils2.toHalfWidth(getResources().getString(R.string.recommend_zhimi_listen_hint)));
			//设置下划线
			downloadCancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			downloadButton.setOnClickListener(new CommentDialogListener(this));
			downloadCancelButton.setOnClickListener(new CloseDialogListener(this));
			
			// The hint text is converted with StringUtils2.toHalfWidth before display, and the
			// cancel link is underlined through its Paint flags.
			recommendZhimiDialog = new PopupDialog(activity, view, R.style.mydialog, false);
			recommendZhimiDialog.setCanceledOnTouchOutside(true);
			recommendZhimiDialog.show();
		}
		recommendZhimiDialog.show();
	}

	/**
	 * 消息界面的获得消息URL
	 * @param messageUrl
	 */
	public void setMessageUrl(String messageUrl) {
		// Replaces the default message URL held in the field.
		this.messageUrl = messageUrl;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The instance is fetched again on every resume. The later isStudyCountsChanged call has no
		// null check.
		examRecord = SettingsStore.getInstance();
		//播放自动暂停
		try {
			// The ready flag is only cleared here; any exception is printed and logged, and the
			// resume work continues.
			if (examRecord!=null&&examRecord.isExamResultReady()) {
				examRecord.setExamResultReady(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("MainActivity抛出异常", "");
		}
		
		if (examRecord.isStudyCountsChanged()) {
			examRecord.setStudyCountsChanged(false);
			
			//更新多个Textview座位一个显示框时的显示数据
			int unlearnWordsNum = 0;
			int familiarWordsNum = 0;
			// Same index scheme as initViews: slot 0 unlearned, slots 1 to length-2 summed, slot
			// length-1 last, slot 6 degree.
			unlearnWordsNum = AppPreferences.getIndexedValueB(activity, 0);
			for(int i =1;i <= WordDatabase.levelThresholds.length - 2;i++){
				familiarWordsNum = familiarWordsNum + AppPreferences.getIndexedValueB(activity, i);
			}
			int lastCategoryNum = AppPreferences.getIndexedValueB(activity, WordDatabase.levelThresholds.length-1);
			int degreeCategoryNum = AppPreferences.getIndexedValueB(activity, 6);

			// Any difference copies all four values; when they are equal, the fields already hold
			// them, so the result equals an unconditional copy.
			if (this.unlearnedWordsCount!=unlearnWordsNum || this.learningWordsCount!=familiarWordsNum || 
					this.lastCategoryCount!=lastCategoryNum||degreeCategoryCount!=degreeCategoryNum) {
				this.unlearnedWordsCount = unlearnWordsNum;
				this.learningWordsCount = familiarWordsNum;
				this.lastCategoryCount = lastCategoryNum;
				this.degreeCategoryCount = degreeCategoryNum;
			}
		}

		// control the three buttons
		updateButtonVisibility();
		
		updateStudyButton();

		// Cancels the pending notification from AlarmReceiver each time the screen becomes
		// visible.
		AlarmReceiver.cancelNotification(activity);
		
		// Recomputes the ring and text labels from the database; it runs after the counts above
		// are refreshed, so the labels use the new field values.
		refreshWordCounts();
		
		//还没点过游戏按钮时显示光头动画
		if (!AppPreferences.isHasClickArena(activity)) {
			// The animation runs until the user first taps the arena button; after that, a static
			// icon matching the display mode is shown.
			gameButtonImg.setImageDrawable(smallBaldAnimation);
			smallBaldAnimation.start();
		} else {
			if(DisplayModeHolder.isNightMode()){
				gameButtonImg.setImageResource(R.drawable.btn_game_night);
			}else {
				gameButtonImg.setImageResource(R.drawable.btn_game);
			}
		}
	}

	private void refreshWordCounts() {

		int totalWordCount = 0;
		int unLearnLength = 0;
		int dailyWordCount = 0;

		int totalPhraseCount = 0;
		int unLearnPhraseLength = 0;
		int dailyPhraseCount = 0;

		//背单词内容
		boolean hasWordContent = false;
		//背词组内容
		boolean hasPhraseContent = false;

		// 查询单词数据
		if (StudyPlan.isLearningWordBook(activity)) {
			// Each branch runs only for the book type currently being learned; a type not being
			// learned keeps its counts at 0.
			hasWordContent = true;
			Logger.debug("正在学习单词书,wordBookIndex=" + AppPreferences.getWordBookIndex(activity));
			int wordBookIndex = AppPreferences.getWordBookIndex(activity);
			// getSignWordCount supplies the unlearned count and getBookWordCount the total for the
			// same book index.
			unLearnLength = wordDatabase.getSignWordCount(wordBookIndex);
			totalWordCount = wordDatabase.getBookWordCount(AppPreferences.getWordBookIndex(activity));

			Logger.debug("MainActivity中,wordUnlearnCount=" + unLearnLength + ",wordAllCount=" + totalWordCount);

			// Type 1 selects words and type 2 phrases; the daily amount comes from the unlearned
			// count.
			dailyWordCount = DateUtil.calcDailyWordCount(activity, 1, unLearnLength);

		}

		// 查询词组数据
		if (StudyPlan.isLearningPhraseBook(activity)) {
			hasPhraseContent = true;
			Logger.debug("正在学习词组书");
			//未学词组量、词组总量和每日学习量
			unLearnPhraseLength = wordDatabase.getSignWordCount(AppPreferences.getPhraseBookIndex(activity));
			totalPhraseCount = wordDatabase.getBookWordCount(AppPreferences.getPhraseBookIndex(activity));
			dailyPhraseCount = DateUtil.calcDailyWordCount(activity, 2, unLearnPhraseLength);

		}

		// 已学部分所占的百分比
		double count = 1.0f * (totalWordCount + totalPhraseCount - unLearnLength - unLearnPhraseLength) / (totalWordCount + totalPhraseCount) * 100;
		// Learned share across both books. For example, 1000 words with 600 unlearned plus 200
		// phrases with 200 unlearned gives (1200-800)/1200*100 = 33.3, which truncates to 33. When
		// both totals are 0, 0f/0 is NaN and the int cast yields 0.
		animateProgress((int) (count));

		// learningWordsCount fills the first label, lastCategoryCount the second and
		// unlearnedWordsCount the third.
		updateStatsView(hasWordContent, hasPhraseContent, dailyWordCount, dailyPhraseCount, learningWordsCount, lastCategoryCount, unlearnedWordsCount);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the start in onResume, so the animation does not keep running while the
		// fragment is paused.
		smallBaldAnimation.stop();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		
		// The text labels and VariableTextView are found first, because refreshWordCounts in
		// initListeners writes to them.
		initNewWordsViews();
		
		// Seeds the counts used by the first refreshWordCounts; onResume re-reads them only when
		// SettingsStore reports a change.
		unlearnedWordsCount = AppPreferences.getIndexedValueB(activity, 0);
		Logger.info("unlearnedWordsNum=" + unlearnedWordsCount);
		learningWordsCount = 0;
		for(int i =1;i <= WordDatabase.levelThresholds.length - 2;i++){
			learningWordsCount = learningWordsCount + AppPreferences.getIndexedValueB(activity, i);
		}
		lastCategoryCount = AppPreferences.getIndexedValueB(activity, WordDatabase.levelThresholds.length-1);
		degreeCategoryCount = AppPreferences.getIndexedValueB(activity, 6);

		// All lookups go through getView(), which is non-null here because onActivityCreated runs
		// after onCreateView.
		startStudyButton = (Button) getView().findViewById(R.id.start_study_button);
		startReviewButton = (Button) getView().findViewById(R.id.start_review_button);
		consolidationButton = (Button) getView().findViewById(R.id.consolidation_button);
		// 学习量的圆环
		roundProgress = (RoundProgress) getView().findViewById(R.id.roundProgress);
		//夜间模式
		baseTitleContainer = (RelativeLayout) getView().findViewById(R.id.base_title_container);
		dayNightImg = (ImageView) getView().findViewById(R.id.day_night_img);
		notifyImg = (ImageView) getView().findViewById(R.id.notify_img);
		notifyRemindImg = (ImageView) getView().findViewById(R.id.notify_remind_img);
		shareButton = (ImageView) getView().findViewById(R.id.share_button);
		searchImg = (ImageView) getView().findViewById(R.id.search_view);
		titleBarLayout = (RelativeLayout) getView().findViewById(R.id.title_bar_layout);
		//开始环博按钮
		startHuanboLayout = (LinearLayout) getView().findViewById(R.id.start_huanbo_layout);
		wordsDifficultyLayout = (LinearLayout) getView().findViewById(R.id.words_difficulty_layout);
		wordsBookDegreeLayout = (LinearLayout) getView().findViewById(R.id.words_book_degree_layout);
		//非线上环境标识
		environmentText = (TextView) getView().findViewById(R.id.environment_tv);
		//复习标志
		reviewOnlyBtn = (TriangleShapeView) getView().findViewById(R.id.fragment_word_review_only_btn);
		gameButtonImg = (ImageView) getView().findViewById(R.id.game_btn_img);
		//更多
		moreDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_more_dialog, null);
		// These views belong to the separately inflated "more" layout, not the fragment's own view
		// tree.
		nightModeLayout = (FrameLayout) moreDialogView.findViewById(R.id.night_mode_layout);
		nightModeImg = (ImageView) moreDialogView.findViewById(R.id.night_mode_img);
		nightModeMaskImg = (ImageView) moreDialogView.findViewById(R.id.night_mode_mask_img);
		nightModeText = (TextView) moreDialogView.findViewById(R.id.night_tv);
		shareLayout = (FrameLayout) moreDialogView.findViewById(R.id.share_layout);
		shareImg = (ImageView) moreDialogView.findViewById(R.id.share_img);
		shareMaskImg = (ImageView) moreDialogView.findViewById(R.id.share_mask_img);
		likeLayout = (FrameLayout) moreDialogView.findViewById(R.id.like_layout);
		likeImg = (ImageView) moreDialogView.findViewById(R.id.like_img);
		likeMaskImg = (ImageView) moreDialogView.findViewById(R.id.like_mask_img);
		// The popup is 85 percent of the screen width, for example 918 px on a 1080 px screen, and
		// wraps its content height.
		moreWindow = new PopupWindow(moreDialogView, (int)(DensityUtil.getScreenWidth(getActivity()) * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public void initListeners() {
		// Seeds the field from the stored notify version; updateWordBookIndex later compares new
		// values against that stored value.
		currentWordBookIndex = AppPreferences.getNotifyVersion(activity);
		//更新个人通知
		if (AppPreferences.getPersonalNofity(activity) != -1) {
			// Any stored personal notify value other than -1 shows the reminder dot.
			notifyRemindImg.setVisibility(View.VISIBLE);
		}
		
		if (BaseApi.getBaseUrl() == "http://test.vocab.example") {
			environmentText.setText("测试环境");
			environmentText.setVisibility(View.VISIBLE);
		} else if (BaseApi.getBaseUrl() == "http://203.0.113.208") {
			environmentText.setText("Beta版");
			environmentText.setVisibility(View.VISIBLE);
		} else {
			environmentText.setVisibility(View.GONE);
		}
		// All these views share one HomeClickListener, which has to tell them apart.
		startStudyButton.setOnClickListener(clickListener);
		consolidationButton.setOnClickListener(clickListener);
		startReviewButton.setOnClickListener(clickListener);
		roundProgress.setOnClickListener(clickListener);
		searchImg.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		notifyImg.setOnClickListener(clickListener);
		// The three layouts get a press effect before their click listener is set.
		ImageViewHelper.addPressEffect(startHuanboLayout);
		ImageViewHelper.addPressEffect(wordsDifficultyLayout);
		ImageViewHelper.addPressEffect(wordsBookDegreeLayout);
		startHuanboLayout.setOnClickListener(clickListener);
		wordsDifficultyLayout.setOnClickListener(clickListener);
		wordsBookDegreeLayout.setOnClickListener(clickListener);
		reviewOnlyBtn.setOnClickListener(clickListener);

		//更新相应的单词书的学习量
		refreshWordCounts();

		// A display mode of 1 selects the night_mode_ic drawable; any other value selects the day
		// drawable.
		if (DisplayModeHolder.getDisplayMode(activity) == 1) {
			dayNightImg.setImageResource(R.drawable.night_mode_ic);
		} else {
			dayNightImg.setImageResource(R.drawable.night_mode_ic_day);
		}
		//夜间模式
		dayNightImg.setOnClickListener(clickListener);
		// The alpha touch feedback is installed only on API 11 and higher.
		if (Build.VERSION.SDK_INT >= 11) {
			dayNightImg.setOnTouchListener(touchListener);
			searchImg.setOnTouchListener(touchListener);
			shareButton.setOnTouchListener(touchListener);
			notifyImg.setOnTouchListener(touchListener);
		}
		//设置更多图标
		shareButton.setImageResource(R.drawable.more_icon);
		nightModeLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		likeLayout.setOnClickListener(clickListener);
		// Each popup item has its own touch listener instance, built with this fragment.
		nightModeLayout.setOnTouchListener(new PressTouchListener(this));
		shareLayout.setOnTouchListener(new ShareMaskTouchListener(this));
		likeLayout.setOnTouchListener(new LikeMaskTouchListener(this));
		
		//游戏
		smallBaldAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.small_bald_anim);
	}

	/**
	 * 提示优先学习生词
	 */
	final void showPriorityDialog() {
		// A new dialog is built on every call, unlike the cached login and recommend dialogs.
		View root = LayoutInflater.from(activity).inflate(R.layout.view_dialog_normal, null);
		TextView content = (TextView) root.findViewById(R.id.dialog_content);
		Button btn_ok = (Button) root.findViewById(R.id.dialog_btn_ok);
		Button btn_cancel = (Button) root.findViewById(R.id.dialog_btn_cancel);
		content.setText("优先学习生词噢\n\n今天的生词学习任务还没有完成\n你确定要巩固熟词吗？");
		btn_ok.setText("继续");
		btn_cancel.setText("取消");
		// The dialog is passed to its button listeners so they can act on this specific instance.
		final PopupDialog dialog = new PopupDialog(activity, root, R.style.mydialog, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		btn_ok.setOnClickListener(new ConsolidateDialogListener(this, dialog));
		btn_cancel.setOnClickListener(new CancelDialogListener(this, dialog));
	}

	/**
	 * 更新界面的按钮控件控件的Visibility;
	 */
	final void updateButtonVisibility() {
		// These defaults are overwritten by both branches below.
		startStudyButton.setVisibility(View.VISIBLE);
		startReviewButton.setVisibility(View.GONE);
		Logger.error("学习：" + wordDatabase.getNewWordCount(activity, 10));
		Logger.error("复习：" + AppPreferences.getTodayReviewWordCount(activity));
		// Same remaining-review calculation as in updateStudyButton: scheduled minus done today.
		int todayRestOverDueCount = AppPreferences.getTodayShouldReviewWordCount(activity) - AppPreferences.getTodayReviewWordCount(activity);
		// Study stays visible while there are new words outside review-only mode, or words left to
		// review in review-only mode; otherwise only the review button shows and the review-only
		// marker hides.
		if((wordDatabase.getNewWordCount(activity, 10) > 0&&AppPreferences.isReviewOnly(activity)== false) || (todayRestOverDueCount > 0&&AppPreferences.isReviewOnly(activity))){
			startStudyButton.setVisibility(View.VISIBLE);
			startReviewButton.setVisibility(View.GONE);
			reviewOnlyBtn.setVisibility(View.VISIBLE);
		}else {
			//只显示复习按钮
			startStudyButton.setVisibility(View.GONE);
			startReviewButton.setVisibility(View.VISIBLE);
			reviewOnlyBtn.setVisibility(View.GONE);
		}
		//只复习模式下为橙色按钮
		if (AppPreferences.isReviewOnly(activity)) {
			// In review-only mode, both display modes use the orange selector.
			if(DisplayModeHolder.isNightMode()){
				startStudyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_button_selector));
			}else {
				startStudyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_button_selector));
			}
		}else {
			//绿色按钮
			if(DisplayModeHolder.isNightMode()){
				startStudyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_green_button));
			}else {
				startStudyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_selector));
			}
		}
	}
	
	private void initNewWordsViews() {
		// Called from initViews before any count is written.
		newWordsText1 = (TextView)getView().findViewById(R.id.new_words_textview1);
		newWordsText2 = (TextView)getView().findViewById(R.id.new_words_textview2);
		newWordsText3 = (TextView)getView().findViewById(R.id.new_words_textview3);
		variableText = (VariableTextView)getView().findViewById(R.id.variableTextView);
	}
	
	/**
	 * Writes the daily amounts into VariableTextView and the three counts into plain text labels.
	 */
	private void updateStatsView(boolean hasWordContent, boolean hasPhraseContent, int dailyWordCount, int dailyPhraseCount, int newWordsCount2, int lastGradeCount, int unlearnedWordsCount) {
		variableText.setCounts(hasWordContent, hasPhraseContent, dailyWordCount, dailyPhraseCount);

		// The label text is a fixed prefix followed by the number.
		newWordsText1.setText("生词 " + newWordsCount2);
		newWordsText2.setText("熟词 " + lastGradeCount);
		newWordsText3.setText("未学 " + unlearnedWordsCount);
	}
	
	//仅第一次显示进度时播放动画
	boolean firstProgressAnimation = true;

	/**
	 * 设置进度条的进度
	 * @param progress
	 */
	@SuppressLint("NewApi")
	private void animateProgress(int progress) {
		// Below API 11 ValueAnimator is unavailable, so progress is set directly.
		if (ViewUtils.getSdkVersion() >= 11) {
			if (firstProgressAnimation) {
				firstProgressAnimation = false;
				// Only the first call animates, because the flag is cleared before the animator
				// starts. That first call comes from initListeners, so the later call in onResume
				// sets the value directly.
				ValueAnimator va = ValueAnimator.ofInt(0, (int) (progress));
				va.addUpdateListener(new ProgressAnimatorListener(this));
				va.setDuration(2000);
				// Over 2000 ms the value dips below 0 first and overshoots the target before
				// settling.
				va.setInterpolator(new AnticipateOvershootInterpolator());
				va.setTarget(roundProgress);
				va.start();
			} else {
				// Calls after the first set the ring immediately, without animation.
				roundProgress.setProgress(progress);
			}
		} else {
			roundProgress.setProgress((int) (progress));
		}
	}

	private void adjustTitleForStatusBar() {
		// The title container is enlarged only when setMiuiStatusBarMode returns true.
		if (ViewUtils.setMiuiStatusBarMode(activity)) {
			ViewGroup.LayoutParams lp = baseTitleContainer.getLayoutParams();
			// 70 dp height plus 20 dp top padding on the title bar.
			lp.height = DensityUtil.dip2px(activity, 70f);
			baseTitleContainer.setLayoutParams(lp);
			titleBarLayout.setPadding(0, DensityUtil.dip2px(activity, 20f), 0, 0);
		}
	}

	/**
	 * 保存通知标记并更新消息提醒图标
	 */
	public void refreshWordBook(int wordBookIndex){
		// Stores the value first, then reads it back to decide the icon state.
		AppPreferences.setPersonalNofity(activity, wordBookIndex);
		//更新消息提醒图标
		if (AppPreferences.getPersonalNofity(activity) != -1) {
			// Posted to the UI thread so this method can be called from a background thread.
			activity.runOnUiThread( new Runnable() {
				@Override
				public void run() {
					notifyRemindImg.setVisibility(View.VISIBLE);
				}
			});
		}else {
			activity.runOnUiThread( new Runnable() {
				@Override
				public void run() {
					notifyRemindImg.setVisibility(View.GONE);
				}
			});
		}
	}
	
	public void updateWordBookIndex(int bookIndex) {
		// -1 is ignored. Otherwise the dot is only ever shown here, never hidden, when the index
		// differs from the stored notify version.
		if (bookIndex!=-1) {
			this.currentWordBookIndex = bookIndex;
			if (activity!=null) {
				// Skipped while the fragment has no activity, since the preferences need one.
				if(bookIndex!=AppPreferences.getNotifyVersion(activity)){
					notifyRemindImg.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	final void showMoreWindow(){
		// The menu item offers the mode opposite to the current one.
		if(DisplayModeHolder.isNightMode()){
			nightModeImg.setImageResource(R.drawable.day_icon);
			nightModeText.setText("日间");
		}else {
			nightModeImg.setImageResource(R.drawable.night_icon);
			nightModeText.setText("夜间");
		}
		
		// A background drawable lets PopupWindow dismiss on outside touches and the back key.
		moreWindow.setBackgroundDrawable(new BitmapDrawable());
		moreWindow.update();
		moreWindow.setFocusable(true);
		moreWindow.setOutsideTouchable(true);
		// Anchored below the more (share) button.
		moreWindow.showAsDropDown(shareButton);
		// Dims the whole activity window to 40 percent while the popup is open; the dismiss
		// listener is built with this fragment.
		setWindowAlpha(0.4f);
		moreWindow.setOnDismissListener(new PopupDismissListener(this));
	}
	
	void setWindowAlpha(float alpha) {
		// Changes the window attributes of the host activity, not just this fragment's view.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}
	
	//所有事件处理
	Runnable hideRunnable = new ContentRefreshRunnable(this);
	/**
	 * These handler and listener objects are created during field initialization, so they exist
	 * before onActivityCreated binds them, and each holds this fragment.
	 */
	Runnable showRunnable = new SecondRefreshRunnable(this);
	/**
	 * Receives message 0 from checkRecommendReminder and message 1 from checkReviewReminder.
	 */
	Handler messageHandler = new RefreshHandler(this);
	/**
	 * Shared by all clickable views and the popup items bound in initListeners.
	 */
	View.OnClickListener clickListener = new HomeClickListener(this);
	View.OnTouchListener touchListener = new AlphaTouchListener(this);
}
