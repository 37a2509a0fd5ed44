/*
 * Startup splash screen. onCreate goes fullscreen, starts the lock service if that preference is
 * on, shows one of three ad images, enables push and launches WelcomeLoadTask for background
 * loading. initData runs the load steps in fixed order: split the word book if needed, open both
 * databases, default the reminder on, refresh word count and study and phrase progress, start the
 * day's sync when due, then word-state and user-state checks. It brackets the work with messages 0
 * and 1 on initHandler and returns the elapsed milliseconds.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.net.sync.SyncCoordinator;
import cn.edu.garmero.wordsnet_d.net.sync.SyncSource;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.db.location.LocationDb;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.service.LockService;
import cn.edu.garmero.wordsnet_d.util.ChannelUtil;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.ImageLoaderHelper;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class WelcomeActivity extends Activity {

	/**** 显示组件定义 ****/
	LinearLayout updateLayout;

	/**** 常量属性定义 ****/
	private final int splashDuration = 2000;
	/**
	 * Evaluated once per instance; each ad URL below is this prefix plus an image file name.
	 */
	private final String adBaseUrl = BaseApi.fileHost("http://cdn.example/app_ads/");

	/**
	 * Must stay at exactly three entries, because loadAdImage hard-codes the multiplier 3 when it
	 * picks an index.
	 */
	private final String[] adImageUrls = new String[] {
		adBaseUrl+"app_android_ad1.jpg",
		adBaseUrl+"app_android_ad2.jpg",
		adBaseUrl+"app_android_ad3.jpg",
	};

	/**** 上下文变量定义 ****/
	Handler adHandler = new WelcomeMessageHandler(this);
	/**
	 * Receives message 0 when initData starts and message 1 when it finishes.
	 */
	Handler initHandler = new WelcomeSplashHandler(this);

	/**** 系统事件响应方法 ****/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so this order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_welcome);

		updateLayout = (LinearLayout) findViewById(R.id.update_layout);

		if (AppPreferences.isLockScreen(this)) {
			LockService.start(this);
		}
		// 显示广告
		loadAdImage();
		// 友盟推送
		initPush();
		// 在后台线程异步加载数据
		new WelcomeLoadTask(this).execute();
		AnalyticsConfig.setChannel(ChannelUtil.getChannel(this));
	}

	/**** 友盟消息推送相关方法 ****/
	private void initPush() {
		// Runs on every onCreate: push is enabled with debug mode off, and the device token is
		// only written to the debug log.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// 开启推送
		mPushAgent.enable();
		mPushAgent.setDebugMode(false);
		Logger.debug("友盟推送,device_token="+ UmengRegistrar.getRegistrationId(this));
	}


	/**** 业务逻辑方法 ****/
	final long initData() {
		long start = System.currentTimeMillis();
		initHandler.sendEmptyMessage(0);
		// 拆分单词书
		splitWordBook();

		// 读取两个数据库
		WordDatabase.getInstance(this);
		LocationDb.getInstance(this);

		// 默认打开学习提醒
		if (!AppPreferences.hasStudyNotificationSetting(this)) {
			AppPreferences.setStudyNotification(this, true);
		}

		if (AppPreferences.getExp2(this) == -1) {
			StudyPlanManager.getInstance().updateWordCount(this);
		}

		// Sync and study progress are only touched once some book has been selected.
		if (AppPreferences.hasAnyBookSelected(this)) {
			loadAds(this);
			StudyPlanManager.getInstance().updateStudyProgress(this);
		}

		// 更新短语书信息
		if (AppPreferences.getDybookId(this) != -1) {
			PhrasePlanManager.getInstance().updateDailyProgress(this);
		}

		// Feeds only the timing log; e.g. 10 unfamiliar + 5 logged + 2 searched words logs "words
		// count:17".
		int wordsCount = WordDatabase.getInstance(this).getUnfamiliarWordCount()
				+ WordDatabase.getInstance(this).getLoggedWordCount()
				+ WordDatabase.getInstance(this).getSearchedWordCount();

		syncWordState();
		loadUserState();
		long end = System.currentTimeMillis();
		initHandler.sendEmptyMessage(1);
		Log.e("inittime", "" + (end - start) + ",words count:" + wordsCount);
		return (end - start);
	}

	/**** 用户状态方法 ****/
	private void loadUserState() {
		if (LoginManager.getInstance(this).isLoggedIn()) {
			if (AppPreferences.getSchoolId(this) != -1
					&& AppPreferences.getSchoolLevel(this) == -1) {
				LoginManager.getInstance(this).fetchSchoolLevel(this);
			} else {
				StatsTracker.trackSchoolLevel(this, AppPreferences
						.getSchoolLevel(this));
			}
		}
	}

	/**** 用户状态方法 ****/
	private void syncWordState() {
		if (LoginManager.getInstance(this).isLoggedIn()) {
			if (AppPreferences.getStudentId(this) == -1) {
				LoginManager.getInstance(this).startSync();
			} else {
				StatsTracker.trackStudentId(this, ""
						+ AppPreferences.getStudentId(this));
			}
		}
	}

	// 拆分单词书
	private void splitWordBook() {
		// 判单词书是否设置，是否拆
		if (AppPreferences.getBookId(this) != -1
				&& AppPreferences.getWordBookIndex(this) == -1
				&& AppPreferences.getPhraseBookIndex(this) == -1) {
			Logger.debug("开始拆分单词书");
			int bookId = AppPreferences.getBookId(this);
			int planYear = AppPreferences.getPlanEndYear(this);
			int planMonth = AppPreferences.getPlanEndMonth(this);
			int planDay = AppPreferences.getPlanEndDay(this);
			int intVocaDate = AppPreferences.getPlanStartDate(this);

			StudyPlanManager.getInstance().setupStudyPlan(this, bookId, planYear, planMonth, planDay, intVocaDate);
			Logger.debug("拆分单词书结束");
		}
	}

	/**** 广告加载方法 ****/
	protected void loadAds(Context context) {
		int date = DateUtil.todayInt();
		int autoDate = AppPreferences.getAutoSyncDateAfterStartup(context);

		// 已登录且今天尚未自动同步时进行同步
		if (LoginManager.getInstance(this).isLoggedIn() && autoDate != date) {
			adHandler.sendMessage(adHandler.obtainMessage(0));
			// Both flags are false and the source is FROM_OTHER; adHandler is passed so the sync
			// reports back to this screen's handler.
			SyncCoordinator.getInstance(context).startSync(adHandler, false, false, SyncSource.FROM_OTHER);
		}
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

	/**
	 * On the first open of a new day, by getFirstOpenThisDay, all three ad images are evicted from
	 * the disk cache so they load afresh, and today is stored.
	 */
	private void loadAdImage() {
		int today = DateUtil.todayInt();

		if (today != AppPreferences.getFirstOpenThisDay(this)) {
			for (String imageUrl : adImageUrls) {
				ImageLoaderHelper.getInstance(this).removeDiskCacheEntry(
						imageUrl);
			}
			AppPreferences.setFirstOpenThisDay(this, today);
		}
		ImageView imageView = (ImageView) findViewById(R.id.ad_views);
		// Math.random() is in [0,1), so the index is 0, 1 or 2; e.g. 0.7 * 3 = 2.1 gives index 2.
		ImageLoaderHelper.getInstance(this).displayImage(
				adImageUrls[(int) (Math.random() * 3)], imageView, -1);
	}

}
