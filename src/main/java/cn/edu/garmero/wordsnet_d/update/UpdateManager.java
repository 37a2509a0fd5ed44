/*
 * Checks a server for a newer build and, if one exists, shows a popup offering to open the store
 * page. It also launches or introduces two companion apps and opens store pages for three apps.
 * checkUpdate starts VersionCheckThread, which sets networkStatus and the version fields and
 * messages updateHandler; that handler posts showDialogRunnable, which calls handleUpdateResult
 * and then showUpdateDialog. An instance must be built on a thread with a Looper, because
 * updateHandler binds to the creating thread, and its context must be an Activity for
 * UpdateHandler's cast.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.progress.ProgressHandler;
import cn.edu.garmero.wordsnet_d.ui.activity.ShowListenApp;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateManager {
	
	/**
	 * Highest version code read from the server; it stays 0 until parsed, and VersionCheckThread
	 * treats 0 as a failed check.
	 */
	int latestVersionCode;
	String latestVersionName = "";
	String updateDescription = "";
	/**
	 * Set from the server's apk_file_name attribute and shared by all instances.
	 */
	public static String apkFileName = null;
	/**
	 * Set by handleUpdateResult when only mobile data is up; it selects the popup wording and is
	 * cleared after each show.
	 */
	private boolean isMobileUpdate = false;
	/**
	 * Installed version code, filled by readVersionInfo; it is 0 until then.
	 */
	public static int appVersionCode = 0;
	public static String appVersionName = null;
	/**
	 * Global switch read by handleUpdateResult: when false, a connected check sends message 2
	 * instead of showing the popup.
	 */
	public static boolean autoCheck  =  true;
	/**
	 * True when created by checkUpdateIfNeeded. It suppresses the progress messages and the
	 * no-network and up-to-date toasts, and it makes UpdateHandler store today's date.
	 */
	boolean manualCheck = false;
	private TextView confirmButton;
	private TextView cancelButton;
	/**
	 * Uses the constructing thread's Looper, so UpdateHandler runs there even though
	 * VersionCheckThread sends from a background thread.
	 */
	Handler updateHandler = new UpdateHandler(this);
	Context context;
	/**
	 * Set by VersionCheckThread.run and null until then, so handleUpdateResult works only after a
	 * check has started.
	 */
	NetworkState networkStatus;
	/**
	 * Built on the first showUpdateDialog call and reused afterwards.
	 */
	PopupWindow updatePopup;
	View anchorView;
	Runnable showDialogRunnable = new UpdateCheckRunnable(this);
	/**
	 * ProgressHandler that gets message 0 when a fetch starts and 1 when it ends, unless
	 * manualCheck is set.
	 */
	Handler statusHandler;
	
	public UpdateManager(Context context, int msgType) {
		this.context = context;
		statusHandler = new ProgressHandler(this.context);
	}
	
	public UpdateManager(Context context, int msgType, boolean manualCheck) {
		this(context, msgType);
		this.manualCheck = manualCheck;
	}

	/**
	 * Reads this package's version into the shared statics; if the lookup fails, the earlier
	 * values remain (0 and null at first).
	 */
	public static void readVersionInfo(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().
					getPackageInfo("cn.edu.garmero.wordsnet_d", 0);
			appVersionCode = packageInfo.versionCode;
			appVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Launches the installed app directly or, when it is absent, opens its intro page in
	 * WebViewActivity; each branch reports a different event label first.
	 */
	public static void openPyrusOrIntro(Context context) {
		if (isPyrusInstalled(context)) {
			UmengEventReporter.reportOpenPyrusApp(context, "点击跳转到中学单词宝");
			launchPyrus(context);
		} else {
			UmengEventReporter.reportOpenPyrusApp(context, "打开中学单词宝介绍页");
			WebViewActivity.start(context, "http://m.vocabsite.example/pyrus/intro.html", "中学单词宝", true);
		}
	}
	
	
	/**
	 * getPackageInfo throws NameNotFoundException for a missing package, which leaves packageInfo
	 * null and the result false.
	 */
	public static boolean isPyrusInstalled(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo("com.dalvelix.pyrus", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo == null ? false : true;
	}
	

	/**
	 * Starts a fixed activity in the other package by explicit component. Check isPyrusInstalled
	 * first, as openPyrusOrIntro does, because startActivity throws ActivityNotFoundException when
	 * the component is absent.
	 */
	public static void launchPyrus(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName("com.dalvelix.pyrus", "com.dalvelix.pyrus.ui.activity.WelcomeActivity");
		intent.setComponent(cn);
		
		context.startActivity(intent);
	}
	
	
	/**
	 * Same pattern as openPyrusOrIntro, but it falls back to the ShowListenApp screen instead of a
	 * web page.
	 */
	public static void openListenOrIntro(Context context) {
		if (isListenInstalled(context)) {
			UmengEventReporter.reportOpenListenApp(context, "点击跳转到青叶听力");
			launchListen(context);
		} else {
			UmengEventReporter.reportOpenListenApp(context, "打开青叶听力介绍页");
			ShowListenApp.start(context);
		}
	}
	
	
	/**
	 * Same lookup as isPyrusInstalled, applied to the listening app's package.
	 */
	public static boolean isListenInstalled(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo("cn.edu.garmero.listen", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo == null ? false : true;
	}
	

	/**
	 * Explicit launch of the listening app's welcome activity; call it only after
	 * isListenInstalled returns true.
	 */
	public static void launchListen(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName("cn.edu.garmero.listen", "cn.edu.garmero.listen.activity.WelcomeActivity");
		intent.setComponent(cn);
		context.startActivity(intent);
	}
	

	
	
	/**
	 * 上次自动检查日期不存在或早于前天时检查更新
	 */
	public static boolean checkUpdateIfNeeded(Context context, View anchorView) {
		// A stored value of -1 means no date has been saved yet. Returns true only when a check
		// was started.
		int dayBeforeYesterDayInt = DateUtil.dayBeforeYesterdayInt();
		int autoCheckUpdateDate = AppPreferences.getAutoCheckUpdateDate(context);
		if (autoCheckUpdateDate == -1 || autoCheckUpdateDate < dayBeforeYesterDayInt) {
			// Loads the installed version before any result arrives, because UpdateHandler
			// compares against appVersionCode.
			readVersionInfo(context);
			UpdateManager updateManager = new UpdateManager(context, UpdateManager.appVersionCode, true);
			updateManager.checkUpdate(anchorView);
			return true;
		}
		return false;
	}
	
	public void checkUpdate(View anchorView) {
		// Kept for showUpdateDialog and PopupDismissListener, so it must not be null when the
		// popup shows.
		this.anchorView = anchorView;
		System.out.println("在checkUpdateInfo中");
		// Starts a new thread on each call, because Android rejects network access on the main
		// thread.
		VersionCheckThread versionCheckThread = new VersionCheckThread(this);
		versionCheckThread.start();
	}
	
	final void handleUpdateResult(){
		// Reached only through showDialogRunnable after a newer version was found. Wi-Fi is tested
		// before mobile, so with both up the popup uses the Wi-Fi wording; with neither up,
		// nothing happens.
		if (networkStatus.getWifi() && autoCheck){
			showUpdateDialog();
		}else if (networkStatus.getMobile() && autoCheck){
			// Must be set before showUpdateDialog reads it; showUpdateDialog clears it again.
			isMobileUpdate = true;
			showUpdateDialog();
		}else if (networkStatus.getMobile()&&!autoCheck||networkStatus.getWifi()&&!autoCheck){
			//未开启自动更新时的情况
			updateHandler.sendMessage(updateHandler.obtainMessage(2));
		}
	}

	/**
	 * 展示升级弹窗
	 */
	private void showUpdateDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// Inflated with no parent because a PopupWindow supplies none.
		@SuppressLint("InflateParams") View updatePopView = inflater.inflate(R.layout.window_ask_update, null);
		TextView updateRemind1 = (TextView) updatePopView.findViewById(R.id.updateRemind1);
		TextView updateRemind2 = (TextView) updatePopView.findViewById(R.id.updateRemind2);
		TextView title = (TextView) updatePopView.findViewById(R.id.title);
		TextView description = (TextView) updatePopView.findViewById(R.id.description);
		
		title.setText("发现新版本 "+latestVersionName);
		description.setText(updateDescription);
	
		if (isMobileUpdate){
			updateRemind1.setText("您的手机正在使用非wifi网络，可能会耗费较多的流量");
			updateRemind2.setText("确定继续更新版本吗？");
		}else{
			updateRemind1.setText("当前网络连接正常");
			updateRemind2.setText("点击确定开始更新版本");
		}
		
		// The buttons and the popup are wired once; later calls reuse the existing PopupWindow and
		// its listeners.
		if (updatePopup == null) {
			confirmButton = (TextView) updatePopView.findViewById(R.id.update_read_confirm_button);
			cancelButton = (TextView) updatePopView.findViewById(R.id.update_read_cancle_button);
			confirmButton.setOnClickListener(new UpdateConfirmListener(this));
			cancelButton.setOnClickListener(new UpdateCancelListener(this));
			
			updatePopup = new PopupWindow(updatePopView,  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			updatePopup.setFocusable(true);
			updatePopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_bg_drawable));
			updatePopup.setOnDismissListener(new PopupDismissListener(this));
		}
		// The anchor is visible while the popup is open; PopupDismissListener sets it to GONE on
		// dismiss.
		anchorView.setVisibility(View.VISIBLE);
		updatePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		// Reset so the next show uses the Wi-Fi wording unless handleUpdateResult sets the flag
		// again.
		isMobileUpdate = false;
	}
	
	
	/**
	 * 在应用市场打开本应用页面
	 */
	public static void rateWordsnetInMarket(Context context) {
		// Builds one market intent per handler except com.android.vending, compared ignoring case.
		// Example: three handlers including that one give two intents; the first becomes the
		// chooser target and the other becomes an initial intent. If there is no handler, or only
		// the excluded one, a toast is shown instead.
		final List<Intent> targetIntents = new ArrayList<>();
		Uri uri = Uri.parse("market://details?id=cn.edu.garmero.wordsnet_d");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		
		if (infos.isEmpty()) {
			Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
		} else {
			for (final ResolveInfo info : infos) {
				Intent mmIntent = new Intent(Intent.ACTION_VIEW, uri);
				if (!info.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
					mmIntent.setPackage(info.activityInfo.packageName);
					targetIntents.add(mmIntent);
				}
			}
			if (targetIntents.size() == 0) {
				Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
			} else {
				// remove(0) runs before toArray, so the target intent is not listed twice in the
				// chooser.
				Intent chosenIntent = Intent.createChooser(targetIntents.remove(0), "选择要使用的应用");
				chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[] {}));
				context.startActivity(chosenIntent);
			}
		}
	}
	
	
	/**
	 * 在应用市场打开听力应用页面
	 */
	public static void rateListenInMarket(Context context) {
		// Same flow as rateWordsnetInMarket, applied to the listening app's store page.
		final List<Intent> targetIntents = new ArrayList<>();
		Uri uri = Uri.parse("market://details?id=cn.edu.garmero.listen");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		
		if (infos.isEmpty()) {
			Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
		} else {
			for (final ResolveInfo info : infos) {
				Intent mmIntent = new Intent(Intent.ACTION_VIEW, uri);
				if (!info.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
					mmIntent.setPackage(info.activityInfo.packageName);
					targetIntents.add(mmIntent);
				}
			}
			if (targetIntents.size() == 0) {
				Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
			} else {
				Intent chosenIntent = Intent.createChooser(targetIntents.remove(0), "选择要使用的应用");
				chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[] {}));
				context.startActivity(chosenIntent);
			}
		}
	}
	
	

	/**
	 * 在应用市场打开单词宝页面
	 */
	public static void ratePyrusInMarket(Context context) {
		// Same flow as rateWordsnetInMarket, applied to the companion word app's store page.
		final List<Intent> targetIntents = new ArrayList<>();
		Uri uri = Uri.parse("market://details?id=com.dalvelix.pyrus");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		
		if (infos.isEmpty()) {
			Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
		} else {
			for (final ResolveInfo info : infos) {
				Intent mmIntent = new Intent(Intent.ACTION_VIEW, uri);
				if (!info.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
					mmIntent.setPackage(info.activityInfo.packageName);
					targetIntents.add(mmIntent);
				}
			}
			if (targetIntents.size() == 0) {
				Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
			} else {
				Intent chosenIntent = Intent.createChooser(targetIntents.remove(0), "选择要使用的应用");
				chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[] {}));
				context.startActivity(chosenIntent);
			}
		}
	}
}
