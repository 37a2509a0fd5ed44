/*
 * Keeps the app's settings and study state as key-value pairs in the default SharedPreferences of
 * the given Context, exposed as static getter and setter pairs that callers use directly. Every
 * method fetches the store through getPreferences, and each setter writes its key and calls
 * commit(), so the value is on disk before the setter returns; the default passed to each getter
 * is what callers see until something is stored. Some groups do more than store a value:
 * experience is kept encrypted together with the session token and mirrored into a seven-value
 * history, VIP time ranges and statuses are encrypted with a suffix chosen by login state, and the
 * list of unpunched days is trimmed to two entries. The class holds no fields, so all shared state
 * lives in the preference file and keys must stay unchanged for stored values to be read back.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.charge.ChargeMnemonic;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.ui.view.DayType;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.GuestKeyProvider;

import cn.edu.garmero.wordsnet_d.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Has no fields and no instances in the code shown; every accessor goes through getPreferences, so
 * any two methods that use the same key string read and write the same stored value.
 */
public class AppPreferences {
	/**
	 * 排序方式
	 */
	public static int getSortType(Context context, int studyMode) {
		// The key is built per study mode, so each mode keeps its own sort order: mode 2 reads
		// "sort_type2", and a mode never written returns 0.
		return getPreferences(context).getInt("sort_type" + studyMode,
				0);
	}

	public static void setSortType(Context context, int studyMode, int sortType) {
		// commit() writes synchronously and returns a boolean that is ignored here, as in every
		// setter of this class.
		getPreferences(context).edit()
				.putInt("sort_type" + studyMode, sortType).commit();
	}

	/**
	 * 学习单词通知栏
	 */
	public static boolean isStudyNotification(Context context) {
		// Defaults to true, so notifications are on until the user turns them off;
		// hasStudyNotificationSetting tells an explicit choice apart from this default.
		return getPreferences(context).getBoolean("study_notification", true);
	}

	public static void setStudyNotification(Context context, boolean studyNofi) {
		getPreferences(context).edit()
				.putBoolean("study_notification", studyNofi).commit();
	}

	/**
	 * 自动发音
	 */
	public static boolean isAutoPronunciation(Context context) {
		return getPreferences(context).getBoolean("auto_pronunciation", true);
	}

	public static void setAutoPronunciation(Context context,
			boolean autoPronun) {
		getPreferences(context).edit()
				.putBoolean("auto_pronunciation", autoPronun).commit();
	}

	/**
	 * 是否设置过状态栏通知
	 */
	public static boolean hasStudyNotificationSetting(Context context) {
		// Uses contains() rather than the getter, because isStudyNotification returns true both
		// when the key is unset and when it was set to true.
		return getPreferences(context).contains("study_notification");
	}

	/**
	 * 是否是第一次选择新词书进行复习
	 */
	public static boolean isFirstTimeStudyNewBook(Context context) {
		// Reads false until some caller stores true, so the flag only means something after it has
		// been set explicitly.
		return getPreferences(context).getBoolean("first_time_study_new_book",
				false);
	}

	public static void setFirstTimeStudyNewBook(Context context,
			boolean firstTime) {
		getPreferences(context).edit()
				.putBoolean("first_time_study_new_book", firstTime).commit();
	}

	/**
	 * 设置计划结束日期 planEndYear="plan_end_year" planEndMonth="plan_end_month"
	 * planEndDay="plan_end_day"
	 */
	public static int getPlanEndYear(Context context) {
		// -1 marks an end year that was never set; month and day use the same sentinel, so callers
		// need all three to be non-negative before building a date from them.
		return getPreferences(context).getInt("plan_end_year", -1);
	}

	public static void setPlanEndYear(Context context, int planEndYear) {
		getPreferences(context).edit().putInt("plan_end_year", planEndYear)
				.commit();
	}

	public static int getPlanEndMonth(Context context) {
		return getPreferences(context).getInt("plan_end_month", -1);
	}

	public static void setPlanEndMonth(Context context, int planEndMonth) {
		getPreferences(context).edit().putInt("plan_end_month", planEndMonth)
				.commit();
	}

	public static int getPlanEndDay(Context context) {
		return getPreferences(context).getInt("plan_end_day", -1);
	}

	public static void setPlanEndDay(Context context, int planEndDay) {
		getPreferences(context).edit().putInt("plan_end_day", planEndDay)
				.commit();
	}

	/**
	 * 从哪一天开始背单词
	 */
	public static int getPlanStartDate(Context context) {
		// Unlike the end-date parts, an unset start date reads as 0 rather than -1.
		return getPreferences(context).getInt("plan_start_date", 0);
	}

	public static void setPlanStartDate(Context context, int planStartDate) {
		getPreferences(context).edit()
				.putInt("plan_start_date", planStartDate).commit();
	}

	/**
	 * 上一次测试的时间
	 */
	public static void setLastTestStartTime(Context context,
			int lastTestStartTime) {
		// Stored as an int under "last_test_start_time"; a later call simply replaces the previous
		// value.
		getPreferences(context).edit()
				.putInt("last_test_start_time", lastTestStartTime).commit();
	}

	/**
	 * 今天应该学习的日期
	 */
	public static int getStudyDate(Context context) {
		// -1 until first written, which lets a caller tell "never studied" apart from any real
		// date value.
		return getPreferences(context).getInt("study_date", -1);
	}

	public static void setStudyDate(Context context, int studyDate) {
		getPreferences(context).edit().putInt("study_date", studyDate).commit();
	}

	/**
	 * 今天应该复习的日期
	 */
	public static int getReviewDate(Context context) {
		// Same sentinel as getStudyDate: -1 until a review date is stored.
		return getPreferences(context).getInt("review_date", -1);
	}

	public static void setReviewDate(Context context, int reviewdate) {
		getPreferences(context).edit().putInt("review_date", reviewdate)
				.commit();
	}

	/**
	 * 今日学习的新单词个数
	 */
	public static int getTodayStudyNewWordCount(Context context) {
		// The key keeps its spelling "today_studey_new_word_count"; reading under any other
		// spelling would find nothing and return 0.
		return getPreferences(context).getInt("today_studey_new_word_count", 0);
	}

	public static void setTodayStudyNewWordCount(Context context, int count) {
		// resetAppData calls this with 0 together with the other daily counters.
		getPreferences(context).edit()
				.putInt("today_studey_new_word_count", count).commit();
	}

	/**
	 * 今日复习的单词个数
	 */
	public static int getTodayReviewWordCount(Context context) {
		// Reads 0 before anything is stored; resetAppData writes 0 here as well.
		return getPreferences(context).getInt("today_review_word_count", 0);
	}

	public static void setTodayReviewWordCount(Context context, int count) {
		getPreferences(context).edit()
				.putInt("today_review_word_count", count).commit();
	}

	/**
	 * 今日应该复习的单词个数
	 */
	public static int getTodayShouldReviewWordCount(Context context) {
		// Reads 0 when unset, and resetAppData zeroes it with the other daily counts.
		return getPreferences(context).getInt(
				"today_should_review_word_count", 0);
	}

	public static void setTodayShouldReviewWordCount(Context context, int count) {
		getPreferences(context).edit()
				.putInt("today_should_review_word_count", count).commit();
	}

	/**
	 * 上次自动检查更新的日期
	 */
	public static int getAutoCheckUpdateDate(Context context) {
		// -1 means an automatic update check has never been recorded.
		return getPreferences(context).getInt("auto_check_update_date", -1);
	}

	public static void setAutoCheckUpdateDate(Context context,
			int autoCheckUpdateDate) {
		getPreferences(context).edit()
				.putInt("auto_check_update_date", autoCheckUpdateDate).commit();
	}

	/**
	 * 是否启用锁屏
	 */
	public static boolean isLockScreen(Context context) {
		// Devices whose Build.MODEL begins with "BX-" never get the lock screen, whatever was
		// stored; on every other model the stored flag decides and defaults to true.
		if (Build.MODEL.startsWith("BX-")) {
			return false;
		} else {
			return getPreferences(context).getBoolean("lock_screen", true);
		}
	}

	public static void setLockScreen(Context context, boolean lockScreen) {
		getPreferences(context).edit().putBoolean("lock_screen", lockScreen)
				.commit();
	}

	/**
	 * 锁屏界面单词个数
	 */
	public static int getLockScreenWordsNum(Context context) {
		// Defaults to three words on the lock screen when nothing has been chosen.
		return getPreferences(context).getInt("lock_screen_words_num", 3);
	}

	public static void setLockScreenWordsNum(Context context, int wordsNum) {
		getPreferences(context).edit()
				.putInt("lock_screen_words_num", wordsNum).commit();
	}

	/**
	 * 选择通知的提醒方式
	 */
	public static String getChooseNotificationRing(Context context) {
		// The default is built on each call as an android.resource URI from the package name and
		// the id of R.raw.notify, so it points at the bundled sound until a ring is stored.
		String defalutRing = "android.resource://" + context.getPackageName()
				+ "/" + R.raw.notify;
		return getPreferences(context).getString("CHOOSE_NOTIFICATION_RING",
				defalutRing);
	}

	public static void setChooseNotificationRing(Context context, String ring) {
		getPreferences(context).edit()
				.putString("CHOOSE_NOTIFICATION_RING", ring).commit();
	}

	/**
	 * 获取壁纸路径
	 */
	public static String getLockScreenWallpaper(Context context) {
		// The string "default" is returned when no wallpaper path was stored, so callers compare
		// against that text rather than against null.
		return getPreferences(context).getString("lock_screen_wallpaper",
				"default");
	}

	public static void setLockScreenWallpaper(Context context, String src) {
		getPreferences(context).edit()
				.putString("lock_screen_wallpaper", src).commit();
	}

	/**
	 * 获得头像图片存储路径
	 */
	public static String getHeadProtraitPic(Context context) {
		// Returns null, not an empty string, when no portrait path has been stored.
		return getPreferences(context).getString("head_protrait_pic", null);
	}

	/**
	 * 设置头像图片在sd存储路径
	 * 
	 * @param context
	 * @param string
	 */
	public static void setHeadProtraitPic(Context context, String string) {
		// Stores whatever path string is passed; passing null removes the key, as Editor.putString
		// does for null values.
		getPreferences(context).edit().putString("head_protrait_pic", string)
				.commit();
	}

	/**
	 * 获得默认壁纸图片名：ex:lock_screen_bg0
	 */
	public static int getDefaultWallpaperImg(Context context) {
		// Stores a drawable resource id rather than a name; the default is the id of
		// R.drawable.lock_screen_bg0.
		return getPreferences(context).getInt("default_wallpaper_img",
				R.drawable.lock_screen_bg0);
	}

	/**
	 * 设置默认壁纸图片
	 */
	public static void setDefaultWallpaperImg(Context context, int resId) {
		getPreferences(context).edit()
				.putInt("default_wallpaper_img", resId).commit();
	}
	/**
	 * 是否是第一次访问锁屏界面
	 */
	public static boolean isFirstVisitLockScreen(Context context){
		// Defaults to true, so the first visit is assumed until the flag is stored as false.
		return getPreferences(context).getBoolean("first_visit_lock_screen", true);
	}

	public static void setFirstVisitLockScreen(Context context,
			boolean firstVisit) {
		getPreferences(context).edit().putBoolean("first_visit_lock_screen", firstVisit).commit();
		
	}

	/**
	 * Single path to storage for every method here. A null context is only logged; it is still
	 * passed on to getDefaultSharedPreferences, which needs a real Context to find the preference
	 * file.
	 */
	private static SharedPreferences getPreferences(Context context) {
		
		if (context==null) {
			Logger.debug("getSharedPreferences(),context="+context);
		}
		// Returns the app-wide default preference file, so keys from this class share one
		// namespace with anything else that uses that file, including keys chosen by callers of
		// setFlagByKey.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getIndexedValueB(Context context,int idx) {
		// The key is the idx-th name in WordsTableNames.newDegreeTableNames; an idx outside that
		// array's bounds throws ArrayIndexOutOfBoundsException before anything is read.
		return getPreferences(context).getInt(WordsTableNames.newDegreeTableNames[idx], 0);
	}

	public static void setIndexedValueB(Context context,int value,int idx) {
		// Argument order is value first, then idx; the key is taken from the same array as
		// getIndexedValueB, so both address one stored int.
		getPreferences(context).edit().putInt(
				WordsTableNames.newDegreeTableNames[idx], value).commit();
	}
	public static int getIndexedValueA(Context context,int idx) {
		// Same lookup as getIndexedValueB but against WordsTableNames.degreeTableNames; unset
		// entries read as 0.
		return getPreferences(context).getInt(WordsTableNames.degreeTableNames[idx], 0);
	}
	
	public static void setIndexedValueA(Context context,int value,int idx) {
		// Writes through the degreeTableNames key at idx; an out-of-range idx throws before
		// anything is committed.
		getPreferences(context).edit().putInt(WordsTableNames.degreeTableNames[idx], value).commit();
	}

	/**
	 * 是否是第一次使用此版本
	 */
	public static boolean isFirstTimeUseThisVersion(Context context) {
		// Reads false until set, so only an explicit true marks the first use of this version.
		return getPreferences(context).getBoolean("first_time_use_this_version",
				false);
	}

	public static void setFirstTimeUseThisVersion(Context context, boolean value) {
		getPreferences(context).edit()
				.putBoolean("first_time_use_this_version", value).commit();
	}

	/**
	 * 是否第一次显示学习引导
	 */
	public static boolean isFirstShowGuideStudying(Context context) {
		// Defaults to true, so the study guide shows until the flag is stored as false.
		return getPreferences(context).getBoolean("first_show_guide_studying",
				true);
	}

	public static void setFirstShowGuideStudying(Context context, boolean value) {
		getPreferences(context).edit()
				.putBoolean("first_show_guide_studying", value).commit();
	}
	
	/**
	 * 是否显示设置为熟悉的提示
	 */
	public static boolean isShowSetToFamiliarHint(Context context) {
		// Defaults to false; the hint shows only after some caller stores true.
		return getPreferences(context).getBoolean("show_set_to_familiar_hint",
				false);
	}
	
	public static void setShowSetToFamiliarHint(Context context, boolean value) {
		getPreferences(context).edit()
				.putBoolean("show_set_to_familiar_hint", value).commit();
	}
	
	/**
	 * 是否显示设置为太简单的提示
	 */
	public static boolean isShowSetToTooeasyHint(Context context) {
		// Same pattern as the familiar hint: false unless explicitly enabled.
		return getPreferences(context).getBoolean("show_set_to_tooeasy_hint",
				false);
	}
	
	public static void setShowSetToTooeasyHint(Context context, boolean value) {
		getPreferences(context).edit()
				.putBoolean("show_set_to_tooeasy_hint", value).commit();
	}
	

	/**
	 * 登录帐号，默认为游客
	 * @param context
	 * @return
	 */
	public static String getLoginId(Context context){
		// A missing login id reads as "guest"; getNickName splits this value at "@" when deriving
		// a nickname.
		return getPreferences(context).getString("login_id","guest");
	}
	
	public static void setLoginId(Context context,String loginId){
		// Stores the id as given; it is not encrypted, unlike the password.
		getPreferences(context).edit().putString("login_id",loginId).commit();
	}
	
	/**
	 * 保存登录密码
	 * @param context
	 * @param password
	 */
	public static void setPassword(Context context,String password){
		// Encrypts with the shared CryptoHelper instance before storing; a null password skips
		// encrypt and is stored as null, which removes the key.
		String encryptedPassword = password == null ? null : CryptoHelper.getInstance().encrypt(password);
		getPreferences(context).edit().putString("password",encryptedPassword).commit();
	}
	
	/**
	 * 获得token
	 * @param context
	 * @return
	 */
	public static String getToken(Context context){
		// Empty string when no token is stored; setExp2 and getVipKeySuffix both mix this value
		// into encrypted strings, so it affects how those values read back.
		return getPreferences(context).getString("token","");
	}
	
	public static void setToken(Context context,String token){
		// Changing the token while logged in makes VIP ranges and statuses stored under the old
		// token read back as -1, because their decrypted text no longer contains the current
		// suffix.
		getPreferences(context).edit().putString("token",token).commit();
	}
	/**
	 * 获取经验值
	 */
	public static int getExp2(Context context){
		try {
			// Decrypts the text written by setExp2 and keeps only what follows the last
			// underscore: a stored "abc_120" gives 120.
			String encryptTokenAndExp = getPreferences(context).getString("exp2", "");
			String encryptString = CryptoHelper.getInstance().decrypt(encryptTokenAndExp);
			// An empty decryption result skips parsing; any exception thrown by decrypt or
			// Integer.valueOf is printed and also falls through to -1.
			if (!StringUtils.isEmpty(encryptString)) {
				return Integer.valueOf(StringUtils.substringAfterLast(encryptString, "_"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// -1 doubles as the unset marker, the same value setExp2 keeps out of the seven-day
		// history.
		return -1;
	}
	
	/**
	 * 设置经验值
	 */
	public static void setExp2(Context context,int exp){
		// The plain text is token, underscore, exp: token "abc" and exp 120 give "abc_120"; a
		// negative exp such as -5 gives "abc_-5", which getExp2 still parses because it splits at
		// the last underscore.
		String tokenAndExp = getToken(context) + "_" + exp;
		String encryptTokenAndExp = CryptoHelper.getInstance().encrypt(tokenAndExp);

		// exp2 must be committed before the history update: when seven_days_exp is still empty,
		// replaceLastSevenDaysExp calls initSevenDaysExp, which reads getExp2 and so already sees
		// the new value.
		getPreferences(context).edit().putString("exp2", encryptTokenAndExp).commit();
		
		// -1 is the unset marker and is not written into the seven-day history.
		if (exp != -1) {
			replaceLastSevenDaysExp(context, exp);
		}

		// Logged after both writes, so the log reflects a value already stored.
		logExpChange(exp);
	}
	
	private static void logExpChange(int exp) {
		// In the captured stack, index 0 is logExpChange and index 1 is setExp2, so index 2 is the
		// method that called setExp2; the length check keeps a shorter stack from throwing.
		StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
		if (stackTraceElements.length >= 3) {
			Logger.logExpWithTag(new StringBuffer().append("[").append(stackTraceElements[2].getMethodName())
					.append(":").append(stackTraceElements[2].getLineNumber()).append("]").append("exp:" + exp).toString(),
					stackTraceElements[2].getFileName());
		}
	}

	/**
	 * 经验值迁移
	 */
	public static void migrateExp(Context context) {

		// Copies the older int "exp" into the encrypted "exp2" only when exp2 does not exist yet,
		// so running this again never overwrites a newer exp2.
		if (getPreferences(context).contains("exp")
				&& !getPreferences(context).contains("exp2")) {
			//原版本更新升级
			setExp2(context, getPreferences(context).getInt("exp", -1));
		}
		
		// The old key is removed in every case, so later calls find nothing to copy and only
		// repeat this remove.
		getPreferences(context).edit().remove("exp").commit();
	}
	
	/**
	 * 经验是否已经被更新过
	 */
	public static boolean isExpUpdated(Context context){
		// Defaults to true, so exp counts as updated until some caller stores false.
		return getPreferences(context).getBoolean("exp_updated",true);
	}
	public static void setExpUpdated(Context context,boolean sync){
		getPreferences(context).edit().putBoolean("exp_updated",sync).commit();
	}
	
	public static int getSyncVc(Context context){
		// 0 means no sync version has been stored yet.
		return getPreferences(context).getInt("sync_vc",0);
	}
	
	public static void setSyncVc(Context context,int verCode){
		getPreferences(context).edit().putInt("sync_vc",verCode).commit();
	}
	
	public static int getDysyncVc(Context context){
		// Separate version counter from sync_vc, also 0 when unset.
		return getPreferences(context).getInt("dysync_vc",0);
	}
	
	public static void setDysyncVc(Context context,int verCode){
		getPreferences(context).edit().putInt("dysync_vc",verCode).commit();
	}
	/**
	 * 获取本地上次同步时间
	 */
	public static long getSyncTime(Context context){
		// Stored as a long; 0 means no sync has been recorded.
		return getPreferences(context).getLong("sync_time",0);
	}
	
	public static void setSyncTime(Context context,long time){
		getPreferences(context).edit().putLong("sync_time",time).commit();
	}
	
	/**
	 * 上次启动时自动同步的日期
	 */
	public static int getAutoSyncDateAfterStartup(Context context){
		// -1 means no automatic sync after startup has been recorded.
		return getPreferences(context).getInt("auto_sync_date_after_startup",-1);
	}
	
	public static void setAutoSyncDateAfterStartup(Context context,
			int autoSyncDate){
		getPreferences(context).edit().putInt("auto_sync_date_after_startup",autoSyncDate).commit();
	}
	

	
	/*
	 * 获得今日第一次打开应用的日期
	 */
	 public static int getFirstOpenThisDay(Context context){
		 // -1 until the first open of a day is recorded; setFirstOpenThisDay overwrites it with
		 // the new date.
		 return getPreferences(context).getInt("FIRST_OPEN_THIS_DAY",-1);
	 }
	 
	 /*
	  * 设置今日第一次打开应用的日期
	  */
	 public static void setFirstOpenThisDay(Context context,int date){
		 getPreferences(context).edit().putInt("FIRST_OPEN_THIS_DAY",date).commit();
	 }
	
	/**
	 * 上次当天学习后自动同步的日期
	 */
	public static int getAutoSyncDateAfterStudy(Context context){
		// -1 until an automatic sync after study has been recorded.
		return getPreferences(context).getInt("auto_sync_date_after_study",-1);
	}
	
	public static void setAutoSyncDateAfterStudy(Context context,
			int autoSyncDate ){
		getPreferences(context).edit().putInt("auto_sync_date_after_study",autoSyncDate).commit();
	}
	/**
	 * 是否需要显示同步的提示信息
	 */
	public static boolean isShowSyncHint(Context context){
		// Defaults to false, so the sync hint stays hidden unless enabled.
		return getPreferences(context).getBoolean("show_sync_hint",false);
	}
	
	public static void setShowSyncHint(Context context, boolean isShow){
		getPreferences(context).edit().putBoolean("show_sync_hint",isShow).commit();
	}

	/**
	 * 上次显示推荐听力应用弹出框的日期
	 */
	public static int getShowRecommendListenDate(Context context){
		// -1 means the recommendation dialog has never been shown.
		return getPreferences(context).getInt("show_recommend_zhimi_listen_date",-1);
	}
	
	public static void setShowRecommendListenDate(Context context, int date){
		getPreferences(context).edit().putInt("show_recommend_zhimi_listen_date",date).commit();
	}
	
	/**
	 * 上次启动时自动检测登录的日期
	 */
	public static int getAutoCheckLoginDate(Context context){
		// -1 means no automatic login check has been recorded.
		return getPreferences(context).getInt("auto_check_login_date",-1);
	}
	
	public static void setAutoCheckLoginDate(Context context, int date){
		getPreferences(context).edit().putInt("auto_check_login_date",date).commit();
	}
	
    /*-----------------新浪微博登录方式------------------------*/
    public static void setSinaUid(Context context, String uid) {
    	getPreferences(context).edit().putString("sina_uid", uid).commit();
    }
    
 
    public static String getSinaUid(Context context) {
    	// Returns an empty string, not null, when no uid has been stored.
    	return getPreferences(context).getString("sina_uid", "");
    }
    

    public static void setSinaExpiresIn(Context context, long expires_in) {
        // Stored as a long; reads 0 when nothing was saved.
        getPreferences(context).edit().putLong("sina_expires_in", expires_in).commit();
    }

    public static long getSinaExpiresIn(Context context) {
    	return getPreferences(context).getLong("sina_expires_in", 0);
    }

  
    public static void setSinaAccessToken(Context context, String accessToken) {
    	getPreferences(context).edit().putString("sina_access_token", accessToken).commit();
    }
 
    public static String getSinaAccessToken(Context context) {
    	// Empty string when no access token has been saved.
    	return getPreferences(context).getString("sina_access_token", "");
    }

    /**
     * 是否清除错误的学习日志表的标识
     */
    public static boolean isDidFixWordsLogTable(Context context){
    	return getPreferences(context).getBoolean("DID_FIX_WORDS_LOG_TABLE", false);
    }
    
    public static void setDidFixWordsLogTable(Context context, boolean is){
    	getPreferences(context).edit().putBoolean("DID_FIX_WORDS_LOG_TABLE", is).commit();
    }

    /**
     * 清除上次选的词书的id
     * @param context
     */
	public static void clearSelectedBookId(Context context) {
		// Writes null under "selected_book_id"; Editor.putString treats null as removing the key,
		// so later reads get the reader's default.
		getPreferences(context).edit().putString("selected_book_id", null).commit();
	}

	/**
	 * 获取上一次的数据库版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getOldDbVersion(Context context) {
		// 0 when no earlier database version has been recorded.
		return getPreferences(context).getInt("old_db_version", 0);
	}

	/**
	 * 设置上一次的数据库版本号
	 * 
	 * @param context
	 * @param value
	 */
	public static void setOldDbVersion(Context context, int value) {
		getPreferences(context).edit().putInt("old_db_version", value)
				.commit();
	}
	
	/**
	 * 学校id
	 * @param context
	 * @param value
	 */
	public static void setSchoolId(Context context, int value){
		getPreferences(context).edit().putInt("school_id", value).commit();
	}
	/**
	 * 得到学校id
	 * @param context
	 * @return
	 */
	public static int getSchoolId(Context context){
		// -1 means no school has been chosen.
		return getPreferences(context).getInt("school_id",-1);
	}
	/**
	 * 学校名称
	 * @param context
	 * @param value
	 */
	public static void setSchoolName(Context context, String value){
		getPreferences(context).edit().putString("school_name", value).commit();
	}
	
	/**
	 * 得到学校名称
	 * @param context
	 * @return
	 */
	public static String getSchoolName(Context context){
		// null when no school name is stored.
		return getPreferences(context).getString("school_name",null);
	}
	
	/**
	 * 微信unionid
	 * @param context
	 * @return
	 */
	public static String getUnionidWechat(Context context){
		// null when no union id has been saved.
		return getPreferences(context).getString("UNIONID_WECHAT",null);
	} 
	/**
	 * 保存微信unionid
	 * @param context
	 * @param unionId
	 */
	public static void setUnionidWechat(Context context, String unionId){
		getPreferences(context).edit().putString("UNIONID_WECHAT", unionId).commit();
	}
	
	public static void setNickName(Context context, String value){
		// Stores the name as given; getNickName may also write here when it derives a name.
		getPreferences(context).edit().putString("nick_name", value).commit();
	}
	
	public static String getNickName(Context context){
		// Only the is_login flag is consulted, not isGuest or LoginManager; a caller without that
		// flag never gets a derived nickname.
		if (isLogin(context)) {
			// When logged in with no nickname, the part of the login id before the first "@" is
			// stored as the nickname: "name@host" becomes "name", and an id without "@" is used
			// whole.
			if (getPreferences(context).getString("nick_name", null)==null) {
				String loginId = getLoginId(context);
				setNickName(context, loginId.split("@")[0]);
			}
		}
		// Re-reads after the possible write, so a derived name is returned on the same call; the
		// result is null for a caller not logged in who never set one.
		return getPreferences(context).getString("nick_name", null);
	}

	/**
	 * 微信公众号关注对应的openid
	 * @param context
	 * @param openId
	 */
	public static void setWechatOpenid(Context context, String openId) {
		getPreferences(context).edit().putString("WECHAT_OPENID", openId).commit();
	}
	
	public static boolean isPerUserFlag(Context context){
		// The key is not fixed here: ViewUtils.getFirstGuidePageKey supplies it, and the flag
		// reads true until stored.
		return getPreferences(context).getBoolean(ViewUtils.getFirstGuidePageKey(context), true);
	}
	
	public static void setPerUserFlag(Context context, boolean flag){
		// Uses the same key source as isPerUserFlag, so both address one flag for the given
		// context.
		getPreferences(context).edit().putBoolean(ViewUtils.getFirstGuidePageKey(context), flag).commit();
	}

	public static void setDownloadPunchData(Context context, boolean down){
		// Stores the flag under "download_punch_data"; a later call replaces it.
		getPreferences(context).edit().putBoolean("download_punch_data",down).commit();
	}
	
	/**
	 * 是否已为合并模式初始化
	 */
	public static boolean isInitForConsolidate(Context context){
		// Defaults to false, so initialisation for the consolidate mode is assumed not done.
		return getPreferences(context).getBoolean("INIT_FOR_CONSOLIDATE", false);
	}
	
	public static void setInitForConsolidate(Context context, boolean init){
		getPreferences(context).edit().putBoolean("INIT_FOR_CONSOLIDATE", init).commit();
	}
	/*
	 * 是否已经反馈过
	 */
	public static boolean isHasFeedback(Context context){
		// Reads false until feedback has been recorded.
		return getPreferences(context).getBoolean("has_feedback", false);
	}
	
	public static void setHasFeedback(Context context, boolean feed){
		getPreferences(context).edit().putBoolean("has_feedback", feed).commit();
	}
	
	public static void setSaveFeedback(Context context,String feed){
		// Keeps the feedback text; getSaveFeedback returns an empty string when none is stored.
		getPreferences(context).edit().putString("save_feedback", feed).commit(); 
	}
	
	public static String getSaveFeedback(Context context){
		return getPreferences(context).getString("save_feedback","");
	}
	
	public static int getDayNightMode(Context context){
		// Defaults to mode 1 when no day/night mode has been stored.
		return getPreferences(context).getInt("day_night_mode",1);
	}
	
	public static void setDayNightMode(Context context,int mode){
		getPreferences(context).edit().putInt("day_night_mode",mode).commit();
	}
	
	/*
	 * 获得未打卡日期
	 */
	public static String getNoPunchDate(Context context){
		// A string of dates each followed by ";", in the order they were added, as built by
		// addNoPunchDate; empty when none.
		return getPreferences(context).getString("no_punch_date", "");
	}
	
	/**
	 *添加未打卡日期，已经存在则不重复添加 
	 */
	public static void addNoPunchDate(Context context,String date){
		Logger.debug("添加未打卡日期："+date);
		String noPunchDate = getNoPunchDate(context);
		// Skips the date when its text already occurs in the stored list, checked as a substring
		// of the whole string.
		if (!noPunchDate.contains(date)) {
			// Appends the date and a separator, then keeps the last two entries: "5;7;" plus 9
			// gives "5;7;9;", which splits into three parts, so everything up to the first ";" is
			// dropped, leaving "7;9;".
			String newNoPunchDate = noPunchDate+date+";";
			String[] split = newNoPunchDate.split(";");
			// Only one entry is dropped per add, so the two-entry limit holds while every addition
			// goes through this method.
			if (split.length>=3) {
				newNoPunchDate = newNoPunchDate.substring(newNoPunchDate.indexOf(";")+1, newNoPunchDate.length());
			}
			Logger.debug("所有未打卡日期："+newNoPunchDate);
			getPreferences(context).edit().putString("no_punch_date", newNoPunchDate).commit();
		}
	}
	/* 
	 * 设置未打卡日期
	 */
	public static void setNoPunchDate(Context context,String date){
		Logger.debug("noPunchDate:"+date);
		// Replaces the whole list as given, without the two-entry limit that addNoPunchDate
		// applies.
		getPreferences(context).edit().putString("no_punch_date", date).commit();
	}
	
	/*
	 * 裁剪未打卡日期
	 */
	public static void trimNoPunchDate(Context context,DayType dayType){
		String date = getNoPunchDate(context);
		Logger.debug(date);
		// split drops the trailing empty part, so "5;7;" gives two entries and "5;" gives one; an
		// empty list also gives one part, the empty string.
		String[] splits = date.split(";");
		
		// With one entry or none, the list is cleared whatever dayType is.
		if (splits.length==1) {
			date = "";
		}else if (splits.length==2) {
			// Entries are compared as ints, so they must be numeric; any other text makes
			// Integer.valueOf throw NumberFormatException out of this method.
			int d = Integer.valueOf(splits[0]);
			int d1 = Integer.valueOf(splits[1]);
			// For YESTERDAY the larger value is kept, so "5;7;" becomes "7;"; for TODAY the
			// smaller one is kept, giving "5;". Any other DayType leaves the string unchanged.
			if (dayType==DayType.YESTERDAY) {
				if (d<d1) {
					date = splits[1]+";";
				}else{
					date = splits[0]+";";
				}
			}else if (dayType==DayType.TODAY) {
				if (d<d1) {
					date = splits[0]+";";
				}else{
					date = splits[1]+";";
				}
			}
		}
		// Always writes back, so with three or more entries or an unmatched dayType the same
		// string is stored again.
		setNoPunchDate(context, date);
	}

	/**
	 * 重置应用数据: today's study and review counts of words and phrases start again from zero,
	 * and the phrase review day is cleared, so the next study sets up the day afresh.
	 */
	public static void resetAppData(Context context) {
		// Only these seven keys change; experience, plans and book choices keep their stored
		// values.
		setTodayStudyNewWordCount(context, 0);
		setTodayReviewWordCount(context, 0);
		setTodayShouldReviewWordCount(context, 0);
		setTodayStudyNewDywordCount(context, 0);
		setTodayHasReviewDywordCount(context, 0);
		setTodayShouldReviewDywordCount(context, 0);
		setDywordReviewDate(context, -1);
	}

	/**
	 * 获得绘本id
	 * @param context
	 * @return
	 */
	public static int getBookId(Context context){
		// -1 means no book id has been stored.
		return getPreferences(context).getInt("book_id",-1);
	}
	
	/**
	 * 设置绘本id
	 * @param context
	 * @param categoryId
	 */
	public static void setBookId(Context context, int categoryId){
		getPreferences(context).edit().putInt("book_id", categoryId).commit();
	}
	
	/**
	 * 是否有单词或者短语选过
	 * @param context
	 * @return
	 */
	public static boolean hasAnyBookSelected(Context context){
		// True once either book index has been stored as anything other than -1.
		return getWordBookIndex(context)!=-1||getPhraseBookIndex(context)!=-1;
	}
	
	/**
	 * 获得选择的单词书在集合中的位置
	 * @return
	 */
	public static int getWordBookIndex(Context context){
		// -1 until a word book is chosen; hasAnyBookSelected relies on this sentinel.
		return getPreferences(context).getInt("word_book_index", -1);
	}
	
	public static void setWordBookIndex(Context context, int index){
		getPreferences(context).edit().putInt("word_book_index", index).commit();
	}
	
	/**
	 * 获得单词训练模式
	 * @param context
	 * @return
	 */
	public static int getWordStudyMode(Context context){
		// -1 means no word study mode has been chosen.
		return getPreferences(context).getInt("word_study_mode", -1);
	}
	
	public static void setWordStudyMode(Context context, int mode){
		getPreferences(context).edit().putInt("word_study_mode", mode).commit();
	}
	
	/**
	 * 获得短语书位置
	 * @param context
	 * @return
	 */
	public static int getPhraseBookIndex(Context context){
		// -1 until a phrase book is chosen; also read by hasAnyBookSelected.
		return getPreferences(context).getInt("phrase_book_index", -1);
	}
	
	public static void setPhraseBookIndex(Context context, int index){
		getPreferences(context).edit().putInt("phrase_book_index", index).commit();
	}
	
	/**
	 * 获得短语训练模式
	 * @param context
	 * @return
	 */
	public static int getPhraseStudyMode(Context context){
		// -1 means no phrase study mode has been chosen.
		return getPreferences(context).getInt("phrase_study_mode", -1);
	}
	
	public static void setPhraseStudyMode(Context context, int mode){
		getPreferences(context).edit().putInt("phrase_study_mode", mode).commit();
	}
	
	/**
	 * 获得单词计划开始日期
	 * @param context
	 * @return
	 */
	public static int getWordStartPlanDate(Context context){
		// An unset start date reads as 0, while the end-date parts below use -1.
		return getPreferences(context).getInt("word_start_plan_date", 0);
	}
	
	public static void setWordStartPlanDate(Context context, int date){
		getPreferences(context).edit().putInt("word_start_plan_date", date).commit();
	}
	/**
	 * 获得短语计划开始日期
	 * @param context
	 * @return
	 */
	public static int getPhraseStartPlanDate(Context context){
		// Same convention as the word plan: 0 when no start date is stored.
		return getPreferences(context).getInt("phrase_start_plan_date", 0);
	}
	
	public static void setPhraseStartPlanDate(Context context, int date){
		getPreferences(context).edit().putInt("phrase_start_plan_date", date).commit();
	}
	
	/**
	 * 获得单词计划结束年份
	 * @param context
	 * @return
	 */
	public static int getWordPlanEndYear(Context context){
		// -1 marks an unset year; month and day below use the same sentinel.
		return getPreferences(context).getInt("word_plan_end_year", -1);
	}
	
	public static void setWordPlanEndYear(Context context, int year){
		getPreferences(context).edit().putInt("word_plan_end_year", year).commit();
	}
	
	public static int getWordPlanEndMonth(Context context){
		// -1 until the month of the word plan end is stored.
		return getPreferences(context).getInt("word_plan_end_month", -1);
	}
	
	public static void setWordPlanEndMonth(Context context, int month){
		getPreferences(context).edit().putInt("word_plan_end_month", month).commit();
	}
	
	public static int getWordPlanEndDay(Context context){
		// -1 until the day of the word plan end is stored.
		return getPreferences(context).getInt("word_plan_end_day", -1);
	}
	
	public static void setWordPlanEndDay(Context context, int day){
		getPreferences(context).edit().putInt("word_plan_end_day", day).commit();
	}

	/**
	 * 短语计划结束日期
	 * @param context
	 * @return
	 */
	public static int getPhrasePlanEndYear(Context context){
		// Phrase plan end year, month and day each read -1 when unset, matching the word plan.
		return getPreferences(context).getInt("phrase_plan_end_year", -1);
	}
	
	public static void setPhrasePlanEndYear(Context context, int year){
		getPreferences(context).edit().putInt("phrase_plan_end_year", year).commit();
	}
	
	public static int getPhrasePlanEndMonth(Context context){
		// -1 when the phrase plan end month is unset.
		return getPreferences(context).getInt("phrase_plan_end_month", -1);
	}
	
	public static void setPhrasePlanEndMonth(Context context, int month){
		getPreferences(context).edit().putInt("phrase_plan_end_month", month).commit();
	}
	
	public static int getPhrasePlanEndDay(Context context){
		// -1 when the phrase plan end day is unset.
		return getPreferences(context).getInt("phrase_plan_end_day", -1);
	}
	
	public static void setPhrasePlanEndDay(Context context, int day){
		getPreferences(context).edit().putInt("phrase_plan_end_day", day).commit();;
	}
	
	/**
	 * 单词每日训练个数
	 * @param context
	 * @return
	 */
	public static int getWordEveryDayNumber(Context context){
		// -1 means no daily word amount has been chosen.
		return getPreferences(context).getInt("word_every_day_number", -1);
	}
	
	public static void setWordEveryDayNumber(Context context, int n){
		getPreferences(context).edit().putInt("word_every_day_number", n).commit();
	}
	
	/**
	 * 短语每日训练个数
	 * @param context
	 * @return
	 */
	public static int getPhraseEveryDayNumber(Context context){
		// -1 means no daily phrase amount has been chosen.
		return getPreferences(context).getInt("phrase_every_day_number", -1);
	}
	
	public static void setPhraseEveryDayNumber(Context context, int n){
		getPreferences(context).edit().putInt("phrase_every_day_number", n).commit();
	}
	
	/**
	 * 是否正在学习单词书
	 * @param context
	 * @return
	 */
	public static boolean isLearningWordBook(Context context){
		// Defaults to true, and the phrase flag below does too, so both books can count as being
		// learned at once.
		return getPreferences(context).getBoolean("is_learning_word_book", true);
	}
	
	public static void setLearningWordBook(Context context, boolean is){
		getPreferences(context).edit().putBoolean("is_learning_word_book", is).commit();
	}
	
	/**
	 * 是否正在学习短语书
	 * @param context
	 * @return
	 */
	public static boolean isLearningPhraseBook(Context context){
		// Independent of the word book flag; both are stored under separate keys.
		return getPreferences(context).getBoolean("is_learning_phrase_book", true);
	}
	
	public static void setLearningPhraseBook(Context context, boolean is){
		getPreferences(context).edit().putBoolean("is_learning_phrase_book", is).commit();
	}
	
	/**
	 * 获得选择的合并模式
	 * @param context
	 * @return
	 */
	public static int getConsolidateMode(Context context){
		// -1 means no consolidate mode has been chosen.
		return getPreferences(context).getInt("CONSOLIDATE_MODE", -1);
	}
	
	public static void setConsolidateMode(Context context, int mode){
		getPreferences(context).edit().putInt("CONSOLIDATE_MODE", mode).commit();
	}

	/*
	 * 设置各种标志的key和值
	 */
	public static void setFlagByKey(String key,boolean value,Context context){
		// Writes any caller-chosen key into the same file as every named setting, so a key equal
		// to one used above overwrites that setting.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
	

	public static Boolean getFlagByKey(String key,Context context){
		// Unset flags read as true, and the result is boxed to Boolean.
		return getPreferences(context).getBoolean(key,true);
	}
	
	/**
	 * 今日应该复习的单词数
	 * @param context
	 * @param count
	 */
	public static  void setTodayShouldReviewDywordCount(Context context,int count){
		// This and the two counters below are zeroed by resetAppData alongside the word counters.
		getPreferences(context).edit().putInt("today_should_review_dyword_count", count).commit();
	}
	
	public static int getTodayShouldReviewDywordCount(Context context){
		// 0 when unset or after resetAppData.
		return getPreferences(context).getInt("today_should_review_dyword_count",0);
	}
	
	/**
	 * 获得今日已经复习的单词个数
	 * @param context
	 * @return
	 */
	public static int getTodayHasReviewDywordCount(Context context){
		// 0 until some review is recorded for the day.
		return getPreferences(context).getInt("today_has_review_dyword_count", 0);
	}
	
	public static void setTodayHasReviewDywordCount(Context context, int count){
		getPreferences(context).edit().putInt("today_has_review_dyword_count", count).commit();
	}
	
	/**
	 * 获得今天学习的新词的个数
	 * @param context
	 * @return
	 */
	public static int getTodayStudyNewDywordCount(Context context){
		// 0 until new words are recorded for the day.
		return getPreferences(context).getInt("today_study_new_dyword_count", 0);
	}
	
	public static void setTodayStudyNewDywordCount(Context context, int count){
		getPreferences(context).edit().putInt("today_study_new_dyword_count", count).commit();
	}
	
	/**
	 * 单词树绘本id
	 * @param context
	 * @param dybookId
	 */
	public static void setDybookId(Context context, int dybookId){
		// The key is spelled "dybook_Id" with a capital I; getDybookId uses the same string.
		getPreferences(context).edit().putInt("dybook_Id", dybookId).commit();
	}
	
	public static int getDybookId(Context context){
		// -1 when no dybook id is stored.
		return getPreferences(context).getInt("dybook_Id",-1);
	}
	/**
	 * 设置开始学习单词树的时间
	 * @param context
	 * @param date
	 */
	public static void setDybookLearnDate(Context context, int date){
		// -1 is read back when no learn date has been stored.
		getPreferences(context).edit().putInt("dybook_learn_date", date).commit();
	}
	
	public static int getDybookLearnDate(Context context){
		return getPreferences(context).getInt("dybook_learn_date",-1);
	}
	
	/**
	 * 单词树的每日学习量
	 * @param context
	 * @param num
	 */
	public static void setDybookEveryDayNumber(Context context, int num){
		getPreferences(context).edit().putInt("dybook_every_day_number", num).commit();
	}
	
	public static int getDybookEveryDayNumber(Context context){
		// Defaults to 5 per day when no amount has been stored.
		return getPreferences(context).getInt("dybook_every_day_number",5);
	}
	/**
	 * 上一次学习单词树每日的学习量
	 * @param context
	 * @param lastNum
	 */
	public static void setLastDybookEveryDayNumber(Context context, int lastNum){
		getPreferences(context).edit().putInt("last_dybook_every_day_number", lastNum).commit();
	}
	
	public static int getLastDybookEveryDayNumber(Context context){
		// Also defaults to 5, so an unset last amount equals the unset current amount.
		return getPreferences(context).getInt("last_dybook_every_day_number",5);
	}
	
	/**
	 * 上一次学习单词树的DybookId
	 * @param context
	 * @param dybookId
	 */
	public static void setLastDybookId(Context context, int dybookId){
		getPreferences(context).edit().putInt("last_dybook_id", dybookId).commit();
	}
	public static int getLastDybookId(Context context){
		// -1 means no earlier dybook id was recorded.
		return getPreferences(context).getInt("last_dybook_id",-1);
	}
	/**
	 * 记住最后一次学习“单词树”的时间
	 * @param context
	 * @param dybookLastStudyDay
	 */
	public static void setDybookLastStudyDay(Context context, int dybookLastStudyDay){
		getPreferences(context).edit().putInt("dybook_last_study_day", dybookLastStudyDay).commit();
	}
	public static int getDybookLastStudyDay(Context context){
		// -1 means no study day has been recorded.
		return getPreferences(context).getInt("dybook_last_study_day",-1);
	}
	
	/**
	 * 获得dyword中newdegree[index]的值
	 * @return
	 */
	public static int getIndexedValueD(Context context,int idx) {
		// The key is the idx-th name in DyWordsTableNames.newDegreeTableNames; an idx outside that
		// array throws ArrayIndexOutOfBoundsException.
		return getPreferences(context).getInt(DyWordsTableNames.newDegreeTableNames[idx], 0);
	}

	/**
	 * 设置dyword中newdegree[index]的值
	 * @param value
	 * @param idx
	 */
	public static void setIndexedValueD(Context context,int value,int idx) {
		// Takes value before idx, like the other indexed setters, and writes through the same
		// array entry that getIndexedValueD reads.
		getPreferences(context).edit().putInt(DyWordsTableNames.newDegreeTableNames[idx], value).commit();
	}
	
	/**
	 * 获得dyword中degree[index]的值
	 * @param idx
	 */
	public static int getIndexedValueDA(Context context,int idx) {
		// Reads through DyWordsTableNames.degreeTableNames; unset entries read as 0.
		return getPreferences(context).getInt(DyWordsTableNames.degreeTableNames[idx], 0);
	}

	/**
	 * 设置dyword中degree[index]的值
	 * @param value
	 * @param idx
	 */
	public static void setIndexedValueDA(Context context,int value,int idx) {
		// Writes through the degreeTableNames key at idx; bounds are checked by the array access
		// before commit.
		getPreferences(context).edit().putInt(DyWordsTableNames.degreeTableNames[idx], value).commit();
	}
	
	/**
	 * 设置上次打开单词树进行复习的日期
	 * @param context
	 * @param date
	 */
	public static void setDywordReviewDate(Context context, int date){
		// resetAppData stores -1 here, the same value an unset key reads as.
		getPreferences(context).edit().putInt("dyword_review_date", date).commit();
	}
	
	public static int getDywordReviewDate(Context context){
		// -1 both before the first review and after resetAppData.
		return getPreferences(context).getInt("dyword_review_date", -1);
	}
	/**
	 * 以下是第一次登陆时拉数据需要存储在shared中的值
	 */
	public static void setStudentId(Context context, int id){
		getPreferences(context).edit().putInt("student_id", id).commit();
	}
	
	public static int getStudentId(Context context){
		// -1 when no student id has been stored.
		return getPreferences(context).getInt("student_id", -1);
	}
	
	public static int getStudyDataVersion(Context context){
		// -1 when no study data version has been stored.
		return getPreferences(context).getInt("study_data_version", -1);
	}
	
	public static void setStudyDataVersion(Context context, int dataVerionValue){
		getPreferences(context).edit().putInt("study_data_version", dataVerionValue).commit();
	}
	
	/**
	 * app更新版本号
	 */
	public static int getNeceAppVersion(Context context){
		// -1 when no version number has been stored.
		return getPreferences(context).getInt("nece_app_version", -1);
	}
	
	public static void setNeceAppVersion(Context context, int necevalue){
		getPreferences(context).edit().putInt("nece_app_version", necevalue).commit();
	}
	/**
	 * 通知alert版本号
	 */
	public static int getNotifyVersion(Context context){
		// -1 when no notify version has been stored.
		return getPreferences(context).getInt("notify_version", -1);
	}
	
	public static void setNotifyVersion(Context context, int notifyversion){
		getPreferences(context).edit().putInt("notify_version", notifyversion).commit();
	}
	/**
	 * 获取通知
	 */
	public static int getPersonalNofity(Context context){
		// -1 when nothing has been stored under "personal_nofity".
		return getPreferences(context).getInt("personal_nofity", -1);
	}
	
	public static void setPersonalNofity(Context context, int personalNotify){
		getPreferences(context).edit().putInt("personal_nofity", personalNotify).commit();
	}
	
	/**
	 * 获取学习区域
	 */
	public static int getActivityAreaVersion(Context context){
		// -1 when no activity area version has been stored.
		return getPreferences(context).getInt("activity_area_version", -1);
	}
	
	public static void setActivityAreaVersion(Context context, int activityId){
		getPreferences(context).edit().putInt("activity_area_version", activityId).commit();
	}
	
	/**
	 * 获得开班活动信息版本号
	 */
	public static int getClassCenter(Context context){
		// -1 when nothing has been stored under "class_center".
		return getPreferences(context).getInt("class_center",-1);
	}
	
	public static void setClassCenter(Context context, int classId){
		getPreferences(context).edit().putInt("class_center", classId).commit();
	}
	
	/**
	 * 上次拉取小班PK距离结束时间
	 * @param context
	 * @return 毫秒
	 */
	public static Long getLastDisTime(Context context){
		// Returns a boxed Long; -1 when never stored.
		return getPreferences(context).getLong("last_dis_time", -1);
	}
	
	public static void setLastDisTime(Context context, long dis){
		getPreferences(context).edit().putLong("last_dis_time", dis).commit();
	}
	
	/**
	 * 获得七天的exp值
	 * @param context
	 * @return
	 */
	public static String getSevenDaysExp(Context context){
		// Comma-separated list of seven values, oldest first, the last standing for the current
		// day; empty until initSevenDaysExp or a push or replace creates it.
		return getPreferences(context).getString("seven_days_exp", "");
	}
	
	/**
	 * 初始化七天的exp值：前六天为0，最后一天为当前经验值
	 */
	public static void initSevenDaysExp(Context context){
		StringBuffer buffer = new StringBuffer();
		// Six zeros, then the current exp: with getExp2 returning 120 the result is
		// "0,0,0,0,0,0,120"; if exp2 is unreadable the last value is -1.
		for (int i = 0; i < 6; i++) {
			buffer.append(0);
			buffer.append(",");
		}
		buffer.append(getExp2(context));
		
		String sevenDaysExp = buffer.toString();
		setSevenDaysExp(context, sevenDaysExp);
	}
	
	public static void setSevenDaysExp(Context context, String value){
		getPreferences(context).edit().putString("seven_days_exp", value).commit();
	}
	
	/**
	 * 当天结算后缓存当天最终经验值
	 * */
	public static void pushExpToSevenDays(Context context, int exp) {
		// An empty history is first filled by initSevenDaysExp so the substring steps below find a
		// comma to cut at.
		if (getSevenDaysExp(context).length() == 0) {
			initSevenDaysExp(context);
		}
		
		String sevenDaysExp = getSevenDaysExp(context);
		// Drops the oldest value and appends exp: "1,2,3,4,5,6,7" with exp 8 becomes
		// "2,3,4,5,6,7,8", keeping seven values.
		sevenDaysExp = sevenDaysExp.substring(sevenDaysExp.indexOf(",") + 1, sevenDaysExp.length());
		sevenDaysExp += ("," + exp);
		
		setSevenDaysExp(context, sevenDaysExp);
		
		// The pushed value also becomes the day's starting exp returned by getTodayInitExp.
		setTodayInitExp(context, exp);
	}
	
	/**
	 * 替换七天exp值中最后一天的值
	 * @param context
	 * @param exp
	 */
	public static void replaceLastSevenDaysExp(Context context, int exp) {
		// Called from setExp2; when the history is empty it is initialised with the exp just
		// stored, so the replace below writes that same value again.
		if (getSevenDaysExp(context).length() == 0) {
			initSevenDaysExp(context);
		}
		
		String sevenDaysExp = getSevenDaysExp(context);
		// Cuts at the last comma and appends exp: "1,2,3,4,5,6,7" with exp 9 becomes
		// "1,2,3,4,5,6,9", so the number of values does not change.
		sevenDaysExp = sevenDaysExp.substring(0, sevenDaysExp.lastIndexOf(","));
		sevenDaysExp += ("," + exp);
		
		setSevenDaysExp(context, sevenDaysExp);
	}

	
	/**
	 * 小班id
	 * @param context
	 * @param classId
	 */
	public static void setSmallClassId(Context context, long classId){
		// Stored as a long; getSmallClassId reads -1 when unset.
		getPreferences(context).edit().putLong("small_class_id", classId).commit();
	}
	
	public static long getSmallClassId(Context context) {
		return getPreferences(context).getLong("small_class_id", -1);
	}
	
	public static void setSmallClassName(Context context, String className){
		getPreferences(context).edit().putString("small_class_name", className).commit();
	}
	
	public static String getSmallClassName(Context context){
		// Empty string when no class name is stored.
		return getPreferences(context).getString("small_class_name", "");
	}
	
	/**
	 * 环信id
	 * @param context
	 * @param classId
	 */
	public static void setHxClassId(Context context, String classId){
		getPreferences(context).edit().putString("hx_class_id", classId).commit();
	}
	
	public static String getHxClassId(Context context){
		// The default is the string "-1", not an empty string, so callers test for that text.
		return getPreferences(context).getString("hx_class_id", "-1");
	}
	

	/**
	* 设置用户性别
	 * @param context
	 * @param sex
	 */
	public static void setSex(Context context, int sex){
		// Stored as a long although an int is passed; getSex reads it with getLong, and reading
		// this key with getInt would throw ClassCastException.
		getPreferences(context).edit().putLong("sex", sex).commit();
	}
	
	/**
	 * 获取用户性别
	 * @param context
	 * @return
	 */
	public static long getSex(Context context){
		// Returns 0 when no sex has been stored.
		return getPreferences(context).getLong("sex", 0);
	}
	
	/**
	 * 保存个性签名
	 * @param context
	 * @param sign
	 */
	public static void setSign(Context context, String sign){
		getPreferences(context).edit().putString("sign", sign).commit();
	}
	
	/**
	 * 获取个性签名
	 * @param context
	 * @return
	 */
	public static String getSign(Context context){
		// Empty string when no signature has been saved.
		return getPreferences(context).getString("sign", "");
	}
	/**
	 * 保存班级身份
	 * @param context
	 * @param role
	 */
	public static void setClassRole(Context context, int role){
		getPreferences(context).edit().putInt("class_role", role).commit();
	}
	
	/**
	 * 获取班级身份
	 * @param context
	 * @return
	 */
	public static int getClassRole(Context context){
		// -1 means no class role has been stored.
		return getPreferences(context).getInt("class_role", -1);
	}
	
	/**
	 * 保存上次修改任务时间
	 * @param context
	 * @param value 毫秒
	 */
	public static void setLastChangeClassRuleTime(Context context, long value){
		getPreferences(context).edit().putLong("last_change_class_rule_time", value).commit();
	}
	
	public static long getLastChangeClassRuleTime(Context context){
		// Milliseconds; -1 when no change has been recorded.
		return getPreferences(context).getLong("last_change_class_rule_time", -1);
	}

	/**
	 * 保存创建班级时的打卡天数
	 * @param context
	 * @param day
	 */
	public static void setCreateSmallclassPunchcount(Context context, int day){
		getPreferences(context).edit().putInt("create_smallclass_punchcount", day).commit();
	}
	
	/**
	 * 获取创建班级时的打卡天数
	 * @param context
	 * @return
	 */
	public static int getCreateSmallclassPunchcount(Context context){
		// Defaults to 7 days when nothing has been stored.
		return getPreferences(context).getInt("create_smallclass_punchcount", 7);
	}
	
	/**
	 * 保存班级问卷第四题，是否需要单词相关图片
	 * @param context
	 * @param smallclassPic 1:需要,2:不需要
	 */
	public static void setSmallclassPic(Context context, int smallclassPic){
		getPreferences(context).edit().putInt("smallclass_pic", smallclassPic).commit();
	}
	
	/**
	 * 获取班级问卷第四题，是否需要单词相关图片
	 * @param context
	 * @return
	 */
	public static int getSmallclassPic(Context context){
		// Defaults to 1, the "needed" answer.
		return getPreferences(context).getInt("smallclass_pic", 1);
	}
	
	/**
	 * 保存班级问卷第五题，是否需要单词发音
	 * @param context
	 * @param smallclassVoice 1:全部保存,2:仅保存在线
	 */
	public static void setSmallclassVoice(Context context, int smallclassVoice){
		getPreferences(context).edit().putInt("smallclass_voice", smallclassVoice).commit();
	}
	
	/**
	 * 获取班级问卷第五题，是否需要单词发音
	 * @param context
	 * @return
	 */
	public static int getSmallclassVoice(Context context){
		// Defaults to 2, the "online only" answer.
		return getPreferences(context).getInt("smallclass_voice", 2);
	}
	
	/**
	 * 设置班级内排名是否已经弹出过提示
	 * @param context
	 * @param isShow
	 */
	public static void setClassInnerRankHasShowHint(Context context, boolean isShow){
		getPreferences(context).edit().putBoolean("class_inner_rank_has_show_hint", isShow).commit();
	}
	
	public static boolean isClassInnerRankHasShowHint(Context context){
		// Reads false until the hint has been recorded as shown.
		return getPreferences(context).getBoolean("class_inner_rank_has_show_hint", false);
	}

	/**
	 * 设置在线模式是否自动发音
	 * @param context
	 * @param isAutoPlayVoiceOnline
	 */
	public static void setAutoPlayVoiceOnline(Context context, boolean isAutoPlayVoiceOnline){
		getPreferences(context).edit().putBoolean("AUTO_PLAY_VOICE_ONLINE", isAutoPlayVoiceOnline).commit();
	}
	
	/**
	 * 在线模式是否自动发音
	 * @param context
	 * @return
	 */
	public static boolean isAutoPlayVoiceOnline(Context context){
		// Defaults to true, so online voices play automatically unless turned off.
		return getPreferences(context).getBoolean("AUTO_PLAY_VOICE_ONLINE", true);
	}
	/**
	 * 保存旧版本用户标志
	 */
	public static void setReviewOnly(Context context,float reviewOnly) {
		getPreferences(context).edit().putFloat("REVIEW_ONLY", reviewOnly).commit();
	}
	
	/**
	 * Only a stored value above 0 counts, so a stored 0 and the unset default both read as false.
	 */
	public static boolean isReviewOnly(Context context) {
		// 未设置时默认为-1
		return getPreferences(context).getFloat("REVIEW_ONLY", -1f) > 0;
	}
	
	/*
	 * 保存学段
	 */
	public static void setSchoolLevel(Context context, int level){
		getPreferences(context).edit().putInt("school_level", level).commit();
	}
	
	public static int getSchoolLevel(Context context){
		// -1 means no school level has been stored.
		return getPreferences(context).getInt("school_level",-1);
	}
	
	/**
	 * at_info标志
	 * @param context
	 * @param atInfo
	 */
	public static void setAtInfo(Context context, boolean atInfo){
		getPreferences(context).edit().putBoolean("at_info", atInfo).commit();
	}
	
	public static boolean isAtInfo(Context context){
		// Reads false until the flag is stored.
		return getPreferences(context).getBoolean("at_info",false);
	}
	
	/**
	 * 美式发音
	 */
	public static void setUsPronounce(Context context, boolean isUsPronounce){
		getPreferences(context).edit().putBoolean("IS_US_PRONOUNCE", isUsPronounce).commit();
	}
	
	public static boolean isUsPronounce(Context context){
		// Defaults to true, so US pronunciation is used until the user picks UK.
		return getPreferences(context).getBoolean("IS_US_PRONOUNCE",true);
	}
	/**
	 * 美式和英式发音网址
	 * @param context
	 * @param names
	 */
	public static void setUsPronounceWebsites(Context context, String names){
		getPreferences(context).edit().putString("US_PRONOUNCE_WEBSITES", names).commit();
	}
	
	public static String getUsPronounceWebsites(Context context){
		// The default is built through BaseApi.fileHost from a fixed base on each call and applies
		// only while nothing has been stored under this key.
		return getPreferences(context).getString("US_PRONOUNCE_WEBSITES",BaseApi.fileHost("http://us-pronounce.example/"));
	}
	
	public static void setUkPronounceWebsites(Context context, String names){
		getPreferences(context).edit().putString("UK_PRONOUNCE_WEBSITES", names).commit();
	}
	
	public static String getUkPronounceWebsites(Context context){
		// Same construction as the US default, with its own base, under a separate key.
		return getPreferences(context).getString("UK_PRONOUNCE_WEBSITES",BaseApi.fileHost("http://uk-pronounce.example/"));
	}
	
	/**
	 * 幻播播放间隔
	 * @param context
	 * @param intervalTime
	 */
	public static void setHuanboIntervalTime(Context context, int intervalTime){
		getPreferences(context).edit().putInt("huanbo_interval_time", intervalTime).commit();
	}
	
	/**
	 * 获取幻播播放间隔
	 * @param context
	 * @return
	 */
	public static int getHuanboIntervalTime(Context context){
		// Defaults to 3 when no interval has been stored.
		return getPreferences(context).getInt("huanbo_interval_time", 3);
	}

	/**
	 * 幻播重复次数
	 * @param context
	 * @param repeatCount
	 */
	public static void setHuanboRepeatCount(Context context, int repeatCount){
		getPreferences(context).edit().putInt("huanbo_repeat_count", repeatCount).commit();
	}
	
	/**
	 * 获取幻播重复次数
	 * @param context
	 * @return
	 */
	public static int getHuanboRepeatCount(Context context){
		// Defaults to one repetition when nothing has been stored.
		return getPreferences(context).getInt("huanbo_repeat_count", 1);
	}

	/**
	 * 是否是游客，默认true
	 */
	public static boolean isGuest(Context context) {
		// Defaults to true and is independent of is_login, which isLogin reads; the two flags are
		// set separately.
		return getPreferences(context).getBoolean("isGuest", true);
	}

	public static void setGuest(Context context, boolean isGuest) {
		getPreferences(context).edit().putBoolean("isGuest", isGuest).commit();
	}
	/**
	 * 闯关的说明标语
	 */
	public static void setPayTips(Context context, String payTips){
		getPreferences(context).edit().putString("PAY_TIPS", payTips).commit();
	}
	
	public static String getPayTips(Context context){
		// Empty string when no tip text has been stored.
		return getPreferences(context).getString("PAY_TIPS","");
	}
	
	/**
	 * 获取设置游戏提示时间
	 * @param hintTime 毫秒
	 */
	public static void setGameHintTime(Context context, int hintTime){
		getPreferences(context).edit().putInt("game_hint_time", hintTime).commit();
	}
	
	public static int getGameHintTime(Context context){
		// Milliseconds; -1 when no hint time has been stored.
		return getPreferences(context).getInt("game_hint_time", -1);
	}
	
	/**
	 * 上次游戏的时间
	 * @param lastGame 毫秒
	 */
	public static void setLastGameTime(Context context, int lastGame){
		getPreferences(context).edit().putInt("last_game_time", lastGame).commit();
	}
	
	public static int getLastGameTime(Context context){
		// Milliseconds; -1 when no game time has been recorded.
		return getPreferences(context).getInt("last_game_time", -1);
	}
	/*
	 * 保存游客状态的经验值
	 */
	public static void setGuestExp(Context context, int exp){
		getPreferences(context).edit().putInt("guest_exp", exp).commit();
	}
	public static int getGuestExp(Context context){
		// -1 when no guest exp has been stored; kept apart from the encrypted exp2.
		return getPreferences(context).getInt("guest_exp", -1);
	}
	
	/**
	 * 用于判断游客升级成正式时需要重新登录
	 * @param context
	 * @param isLogin
	 */
	public static void setLogin(Context context, boolean isLogin){
		getPreferences(context).edit().putBoolean("is_login", isLogin).commit();
	}
	public static boolean isLogin(Context context){
		// Read by getNickName; getVipKeySuffix asks LoginManager instead, so the two take login
		// state from separate sources.
		return getPreferences(context).getBoolean("is_login",false);
	}
	
	/**
	 * 小学英语作文练习的班级id
	 */
	public static void setEssayClassId(Context context, int essayClassId){
		getPreferences(context).edit().putInt("essay_class_id", essayClassId).commit();
	}
	public static int getEssayClassId(Context context){
		// -1 when no essay class has been stored.
		return getPreferences(context).getInt("essay_class_id", -1);
	}


	/**
	 * 登录时间戳
	 * @param context
	 * @param updateTime
	 */
	public static void setUpdateTime(Context context, int updateTime){
		getPreferences(context).edit().putInt("update_time", updateTime).commit();
	}
	public static int getUpdateTime(Context context){
		// -1 when no login timestamp has been stored.
		return getPreferences(context).getInt("update_time", -1);
	}

	
	/**
	 * 标志是否游客需要重新登录一次
	 * @param context
	 * @param reLogin
	 */
	public static void setRelogin(Context context, boolean reLogin){
		getPreferences(context).edit().putBoolean("relogin", reLogin).commit();
	}
	
	public static boolean isRelogin(Context context){
		// Reads false until a re-login has been requested.
		return getPreferences(context).getBoolean("relogin", false);
	}

	public static void setFontSize(Context context, int fontSize){
		getPreferences(context).edit().putInt("font_size", fontSize).commit();
	}

	public static int getFontSize(Context context){
		// Defaults to size 1 when nothing has been stored.
		return getPreferences(context).getInt("font_size", 1);
	}

	/**
	 * 设置夜间模式文章界面的明暗程度
	 * @param context
	 * @param pageLight
	 */
	public static void setPageLight(Context context, int pageLight){
		getPreferences(context).edit().putInt("page_light", pageLight).commit();
	}
	
	public static int getPageLight(Context context){
		// -1 means no brightness has been chosen for the night-mode page.
		return getPreferences(context).getInt("page_light",-1);
	}
	
	/**
	 * 梯子显示和声音提示 1 或者 2 ,0不提示
	 * @param context
	 * @param pr
	 */
	public static void setPyrusRemind(Context context, int pr){
		getPreferences(context).edit().putInt("pyrus_remind", pr).commit();
	}

	public static int getPyrusRemind(Context context){
		// Defaults to 0 when nothing has been stored.
		return getPreferences(context).getInt("pyrus_remind", 0);
	}
	
	/**
	 * 是否使用老版本记忆法
	 * @return
	 */
	public static boolean isMnemonicOld(Context context){
		// Reads false unless the old mnemonic has been chosen; isMnemonicHideConfirmed negates
		// this value.
		return getPreferences(context).getBoolean("mnemonic_old", false);
	}

	public static void setMnemonicOld(Context context, boolean mnemonicOld){
		getPreferences(context).edit().putBoolean("mnemonic_old", mnemonicOld).commit();
	}
	
	/**
	 * 隐藏记忆法: the server has switched the mnemonic feature off (see isMnemonicSwitch).
	 */
	public static boolean isMnemonicHideEnabled(Context context) {
		return !isMnemonicSwitch(context);
	}

	/**
	 * The user is not an old user, who keeps the old mnemonic; with isMnemonicHideEnabled the
	 * mnemonic section is hidden.
	 */
	public static boolean isMnemonicHideConfirmed(Context context) {
		return !isMnemonicOld(context);
	}

	/**
	 * 记录最新版本apk安装时间
	 * @param context
	 */
	public static void recordNewApkInstallTime(Context context) {
		// Stores the current wall-clock time in milliseconds at the moment of the call.
		getPreferences(context).edit().putLong("new_apk_install_time", System.currentTimeMillis()).commit();
	}
	/**
	 * 是否开启记忆法提示
	 * @return
	 */
	public static boolean isMnemonicSwitch(Context context) {
		// Defaults to true, which makes isMnemonicHideEnabled return false until the switch is
		// stored as off.
		return getPreferences(context).getBoolean("mnemonic_switch", true);
	}
	
	public static void setMnemonicSwitch(Context context, boolean value) {
		// The log reads the switch separately from oldChargeValue; both reads happen before the
		// write.
		Logger.debug("修改前开关："+isMnemonicSwitch(context)+",修改后开关:"+value);
		// The old value is captured before committing so the comparison below can see a change.
		boolean oldChargeValue = isMnemonicSwitch(context);
		getPreferences(context).edit().putBoolean("mnemonic_switch", value).commit();
		// ChargeMnemonic.reinitialize runs only when the stored value flips, for example from true
		// to false, not when the same value is written again.
		if (oldChargeValue!=value) {
			ChargeMnemonic.reinitialize(context);
		}
	}
	/**
	 * vip图片和记忆法开关状态
	 * @param context
	 * @return
	 */
	public static boolean getVipPictureSwitch(Context context){
		// Defaults to true; clearVipData removes the key, so the switch reads true again
		// afterwards.
		return getPreferences(context).getBoolean("vip_picture_switch", true);
	}
	public static void setVipPictureSwitch(Context context, boolean vipPicture){
		getPreferences(context).edit().putBoolean("vip_picture_switch", vipPicture).commit();
	}

	/**
	 * 保存注册时间
	 * @param context
	 * @param firstTimeExit
	 */
	public static void setRegisterTime(Context context, long firstTimeExit){
		// Index 1 of the captured stack is the caller of setRegisterTime; its file and method name
		// go into the debug log with the time.
		StackTraceElement[] elements = new Throwable().getStackTrace();
		String className = elements[1].getFileName();
		String methodName = elements[1].getMethodName();
		int lineNumber = elements[1].getLineNumber();
		
		Logger.debug(className+"."+methodName+",registerTime="+firstTimeExit);
		
		// The time is stored as a long under "register_time", replacing any earlier value.
		getPreferences(context).edit().putLong("register_time", firstTimeExit).commit();
	}

	/**
	 * 获取注册的时间点
	 * @param context
	 * @return
	 */
	public static long getRegisterTime(Context context) {
		// -1 when no registration time has been stored.
		return getPreferences(context).getLong("register_time", -1);
	}

	/**
	 * 存储每天初始经验值
	 * @param context
	 */
	public static void setTodayInitExp(Context context,int exp) {
		// Also written by pushExpToSevenDays with the value pushed into the history.
		getPreferences(context).edit().putInt("today_init_exp", exp).commit();
	}

	/**
	 * 获取每天初始经验值
	 * @param context
	 */
	public static int getTodayInitExp(Context context) {
		// 0 when no starting exp has been stored.
		return getPreferences(context).getInt("today_init_exp", 0);
	}
	
	public static void setEssayPublishDate(Context context,long ms) {
		getPreferences(context).edit().putLong("essay_publish_date", ms).commit();
	}

	public static long getEssayPublishDate(Context context) {
		// Milliseconds; -1 when no publish date has been stored.
		return getPreferences(context).getLong("essay_publish_date", -1);
	}
	
	/**
	 * 返回在线图片label
	 */
	public static String getPicOnline(Context context){
		// null when no label has been stored.
		return getPreferences(context).getString("pic_online", null);
	}
	public static void setPicOnline(Context context,String label){
		getPreferences(context).edit().putString("pic_online", label).commit();
	}
	
	/**
	 * 图片弹出次数
	 */
	public static void setPicVipHint(Context context,int count){
		getPreferences(context).edit().putInt("pic_vip_hint", count).commit();
	}
	
	/**
	 * 图片弹出次数
	 * @param context
	 * @return
	 */
	public static int getPicVipHint(Context context){
		// -1 when unset; clearVipData removes this key, which brings back the -1.
		return getPreferences(context).getInt("pic_vip_hint", -1);
	}
	
	/**
	 * VIP记忆法结束时间，解密后按用户key截取
	 */
	public static long getVipMnemonicEndTime(Context context) {
		// The suffix depends on login state, so the same stored value may read differently before
		// and after login.
		String ve = getVipKeySuffix(context);
		return parseVipMnemonicEnd(context, ve);
	}
	
	private static long parseVipMnemonicEnd(Context context, String ve) {
		// -1 is returned when nothing is stored, when decryption fails, or when the decrypted text
		// does not contain ve.
		long mnemonicEndTime = -1 ;
		String encryptedMnemonicEndTime = getPreferences(context).getString("vip_mnemonic_end_time", "");
		if (!encryptedMnemonicEndTime.isEmpty()) {
			try {
				String endTimeTmp = CryptoHelper.getInstance().decrypt(encryptedMnemonicEndTime);
				// The plain text is ve followed by the time, as written by setVipMnemonicRangeFor:
				// with ve "abc", "abc1700" yields 1700. If ve does not occur, substringAfterLast
				// returns "" and Long.valueOf throws, which the catch turns into -1.
				mnemonicEndTime = Long.valueOf(StringUtils.substringAfterLast(endTimeTmp, ve));
			} catch (Exception e) {
				//时间解密有异常
			}
		}
		
		return mnemonicEndTime;
	}

	/**
	 * VIP记忆法开始时间，解密后按用户key截取
	 */
	public static long getVipMnemonicStartTime(Context context) {
		String ve = getVipKeySuffix(context);
		
		return parseVipMnemonicStart(context, ve);
	}

	/**
	 * Same decoding as parseVipMnemonicEnd but for the start key; restoreVipData calls it with the
	 * guest key.
	 */
	public static long parseVipMnemonicStart(Context context, String ve) {
		long mnemonicStartTime = -1;
		String encryptedMnemonicStartTime = getPreferences(context).getString("vip_mnemonic_start_time", "");
		if (!encryptedMnemonicStartTime.isEmpty()) {
			try {
				String startTimeTmp = CryptoHelper.getInstance().decrypt(encryptedMnemonicStartTime);
				// Text after the last occurrence of ve is parsed as a long; a missing suffix leads
				// to a caught exception and -1.
				mnemonicStartTime = Long.valueOf(StringUtils.substringAfterLast(startTimeTmp, ve));
			} catch (Exception e) {
				//时间解密有异常
			}
		}
		
		return mnemonicStartTime;
	}
	
	/**
	 * Uses the suffix for the current login state, so the range is readable only while that state
	 * lasts or after restoreVipData moves it.
	 */
	public static void setVipMnemonicRange(Context context, long startTime, long endTime) {
		String ve = getVipKeySuffix(context);
		
		setVipMnemonicRangeFor(context, startTime, endTime, ve);
	}
	
	public static void setVipMnemonicRangeFor(Context context, long startTime, long endTime, String ve) {
		//记忆法开始时间
		String mnemonicStartKey = ve + startTime;
		// Each time is prefixed with ve before encryption, so it reads back only with the same
		// suffix; start and end are committed in two separate writes.
		String encryptedStartTime = CryptoHelper.getInstance().encrypt(mnemonicStartKey);

		getPreferences(context).edit().putString("vip_mnemonic_start_time", encryptedStartTime).commit();
		
		//记忆法结束时间
		String mnemonicEndKey = ve + endTime;
		String encryptedEndTime = CryptoHelper.getInstance().encrypt(mnemonicEndKey);

		// The end time goes to its own key, so start and end can be read independently.
		getPreferences(context).edit().putString("vip_mnemonic_end_time", encryptedEndTime).commit();
	}
	
	/**
	 * VIP图片结束时间，解密后按用户key截取
	 */
	public static long getVipPicEndTime(Context context) {
		// Suffix is chosen the same way as for the mnemonic range.
		String ve = getVipKeySuffix(context);
		
		return parseVipPicEnd(context, ve);
	}
	
	private static long parseVipPicEnd(Context context, String ve) {
		long picEndTime = -1;
		// -1 covers an empty key, a failed decrypt and a text without the suffix.
		String encryptedPicEndTime = getPreferences(context).getString("vip_pic_end_time", "");
		if (!encryptedPicEndTime.isEmpty()) {
			try {
				String endTimeTmp = CryptoHelper.getInstance().decrypt(encryptedPicEndTime);
				// As with mnemonic times, the number after the last ve is parsed; "abc1800" with
				// ve "abc" gives 1800.
				picEndTime = Long.valueOf(StringUtils.substringAfterLast(endTimeTmp, ve));
			} catch (Exception e) {
				//时间解密有异常
			}
		}

		return picEndTime;
	}

	/**
	 * VIP图片开始时间，解密后按用户key截取
	 */
	public static long getVipPicStartTime(Context context) {
		String ve = getVipKeySuffix(context);
		
		return parseVipPicStart(context, ve);
	}
	
	private static long parseVipPicStart(Context context, String ve) {
		long picStartTime = -1;
		// Unlike the other VIP parsers, this one prints the stack trace when decoding fails, then
		// still returns -1.
		String encryptedPicStartTime = getPreferences(context).getString("vip_pic_start_time", "");
		if (!encryptedPicStartTime.isEmpty()) {
			try {
				String startTimeTmp = CryptoHelper.getInstance().decrypt(encryptedPicStartTime);
				picStartTime = Long.valueOf(StringUtils.substringAfterLast(startTimeTmp, ve));
			} catch (Exception e) {
				// 时间解密有异常
				e.printStackTrace();
			}
		}

		return picStartTime;
	}
	
	public static void setVipPicRange(Context context, long startTime, long endTime) {
		// Writes both picture times under the suffix for the current login state.
		String ve = getVipKeySuffix(context);
		
		setVipPicRangeFor(context, startTime, endTime, ve);
	}
	
	private static void setVipPicRangeFor(Context context, long startTime, long endTime, String ve) {
		//图片开始时间
		String picStartKey = ve + startTime;
		// Prefixing with ve ties each stored time to that suffix, exactly as the mnemonic range
		// does.
		String encryptedPicStartTime = CryptoHelper.getInstance().encrypt(picStartKey);

		getPreferences(context).edit().putString("vip_pic_start_time", encryptedPicStartTime).commit();

		//图片结束时间
		String picEndKey = ve + endTime;
		String encryptedPicEndTime = CryptoHelper.getInstance().encrypt(picEndKey);

		getPreferences(context).edit().putString("vip_pic_end_time", encryptedPicEndTime).commit();
	}
	
	/**
	 * 已登录用户使用token，否则使用游客key
	 */
	private static String getVipKeySuffix(Context context) {
		String ve;
		// Login state comes from LoginManager, not the is_login preference; after a login or
		// logout the suffix changes and values stored under the other suffix read back as -1 until
		// restoreVipData moves them.
		if (LoginManager.getInstance(context).isLoggedIn()) {
			ve = getToken(context);
		} else {
			// Outside a login, GuestKeyProvider.getKey supplies the suffix.
			ve = GuestKeyProvider.getKey();
		}
		return ve;
	}

	/**
	 * 清除VIP数据
	 * @param context
	 */
	public static void clearVipData(Context context) {
		// Afterwards the VIP getters return their defaults: -1 for the times, statuses and hint
		// count, and true for the picture switch.
		Logger.debug("调用clearVip()");

		// Each key is removed with its own editor and commit.
		getPreferences(context).edit().remove("vip_pic_start_time").commit();
		getPreferences(context).edit().remove("vip_pic_end_time").commit();

		getPreferences(context).edit().remove("vip_mnemonic_start_time").commit();
		getPreferences(context).edit().remove("vip_mnemonic_end_time").commit();
		
		getPreferences(context).edit().remove("vip_picture_switch").commit();
		
		getPreferences(context).edit().remove("pic_vip_hint").commit();
		
		getPreferences(context).edit().remove("last_vip_mnemonic_status").commit();
		getPreferences(context).edit().remove("last_vip_pic_status").commit();
	}

	/**
	 * 将游客key下保存的VIP数据改为以token保存
	 * @param context
	 */
	public static void restoreVipData(Context context) {
		// Reads the picture range with the guest key and rewrites it under the token, overwriting
		// the same keys, so afterwards it reads back only with the token suffix; a range that did
		// not parse is stored as -1 values.
		setVipPicRangeFor(context, parseVipPicStart(context, GuestKeyProvider.getKey()), parseVipPicEnd(context, GuestKeyProvider.getKey()), getToken(context));
		// The mnemonic range is moved the same way; the last-status values are not part of this
		// move.
		setVipMnemonicRangeFor(context, parseVipMnemonicStart(context, GuestKeyProvider.getKey()), parseVipMnemonicEnd(context, GuestKeyProvider.getKey()), getToken(context));
	}
	
	/**
	 * Mnemonic and PIC each map to their own key; the status is decoded like the VIP times.
	 */
	public static int getLastVipStatus(Context context, VipFunction vipFunction) {
		String lastStatusKey = "";
		if (vipFunction == VipFunction.Mnemonic) {
			lastStatusKey = "last_vip_mnemonic_status";
		} else if (vipFunction == VipFunction.PIC) {
			lastStatusKey = "last_vip_pic_status";
		}
		// -1 is returned when no status is stored or it cannot be decoded.
		int lastStatus = -1;
		
		String encryptedLastStatus = getPreferences(context).getString(lastStatusKey, "");
		if (!encryptedLastStatus.isEmpty()) {
			try {
				String lastStatusTmp = CryptoHelper.getInstance().decrypt(encryptedLastStatus);
				// The suffix is taken from the current login state, so a status stored under the
				// other state reads as -1.
				lastStatus = Integer.valueOf(StringUtils.substringAfterLast(lastStatusTmp, getVipKeySuffix(context)));
			} catch (Exception e) {
				// 解密有异常
			}
		}

		return lastStatus;
	}

	public static void setLastVipStatus(Context context, VipFunction vipFunction, int status) {
		String lastStatusKey = "";
		if (vipFunction == VipFunction.Mnemonic) {
			lastStatusKey = "last_vip_mnemonic_status";
		} else if (vipFunction == VipFunction.PIC) {
			lastStatusKey = "last_vip_pic_status";
		}
		
		// Stored as suffix followed by the status number, for example "abc2", then encrypted.
		String lastStatusEncryptKey = getVipKeySuffix(context) + status;
		String encryptedLastStatus = CryptoHelper.getInstance().encrypt(lastStatusEncryptKey);
		
		getPreferences(context).edit().putString(lastStatusKey, encryptedLastStatus).commit();
	}

	public static void setHasShowAbroadRemind(Context context,boolean state){
		getPreferences(context).edit().putBoolean("has_show_abroad_remind", state).commit();
	}
	public static boolean isHasShowAbroadRemind(Context context){
		// Reads false until the reminder has been recorded as shown.
		return getPreferences(context).getBoolean("has_show_abroad_remind",false);
	}
	
	/**
	 * 发现界面各子项是否需要提醒点红
	 * @param context
	 * @param dType
	 * @param remind
	 */
	public static void setDiscoveryItemRemind(Context context, int dType, int remind){
		// One key per discovery item type: dType 3 uses "discovery_item_remind_3".
		getPreferences(context).edit().putInt("discovery_item_remind_"+dType, remind).commit();
	}
	
	/**
	 * 发现界面各子项是否需要提醒点红
	 * @param context
	 * @param dType
	 */
	public static int getDiscoveryItemRemind(Context context, int dType){
		// 0 when no reminder value has been stored for that type.
		return getPreferences(context).getInt("discovery_item_remind_"+dType, 0);
	}
	
	/**
	 * 是否已经点击连词成句
	 */
	public static boolean isHasClickArena(Context context) {
		// Reads false until a click has been recorded.
		return getPreferences(context).getBoolean("has_click_arena", false);
	}
	
	public static void setHasClickArena(Context context, boolean has) {
		getPreferences(context).edit().putBoolean("has_click_arena", has).commit();
	}

	/**
	 * 是否已经展示过连词游戏使用指南
	 * @param: context
	 * @return: boolean
	 */
	public static boolean isHasShowLinkGameGuide(Context context) {
		// Reads false until the guide has been recorded as shown.
		return getPreferences(context).getBoolean("has_show_link_game_guide", false);
	}

	/**
	 * 设置已经展示过连词游戏使用指南
	 */
	public static void setHasShowLinkGameGuide(Context context, boolean has) {
		// Stores the flag under "has_show_link_game_guide", the key read by
		// isHasShowLinkGameGuide.
		getPreferences(context).edit().putBoolean("has_show_link_game_guide", has).commit();
	}

}
