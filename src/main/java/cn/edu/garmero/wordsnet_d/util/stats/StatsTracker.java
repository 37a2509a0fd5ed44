/*
 * Keeps every counter and last-reported value in one private preferences file and reports to the
 * analytics agent through MobclickAgent. start runs on each main-screen launch: it rolls the daily
 * counters over when the stored date is not today, counts the start, then calls refresh, which
 * copies profile, plan and usage values from AppPreferences. Grouped values go through
 * saveAndReport and profile values through setUserId and setSchoolLevel, so each is reported only
 * when it differs from what was stored. track counts single events, and the two clear methods
 * split the file by the daily_ key prefix.
 */
package cn.edu.garmero.wordsnet_d.util.stats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;

/**
 * User statistics for analytics and push targeting: the user's profile (student id, school level),
 * the events the user has done (StatsEvent), the study plan (task stats), what is being studied
 * (usage stats), and daily and total start counts. Values are kept in their own preferences file
 * and each change is reported to the analytics agent.
 */
public class StatsTracker {

	/**
	 * A file of its own, so the clear methods can sweep every key in it without touching
	 * AppPreferences.
	 */
	private static final String PREFS_NAME = "stats_tracker";

	/**
	 * Going through the application context means any Context passed in, even a short-lived one,
	 * reaches the same file.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 主界面启动: counts one start for today and in total, then refreshes all stats.
	 */
	public static void start(Context context) {
		SharedPreferences sp = getPreferences(context);
		int today = DateUtil.todayInt();
		// A stored date of 0 means never started, and it differs from any real day, so the first
		// launch always counts as a new day.
		boolean newDay = sp.getInt("daily_date", 0) != today;
		SharedPreferences.Editor editor = sp.edit();
		if (newDay) {
			// Only the per-event daily counts are dropped here; daily_starts is reset and
			// daily_date overwritten below.
			for (String key : sp.getAll().keySet()) {
				if (key.startsWith("daily_event_")) {
					editor.remove(key);
				}
			}
			editor.putInt("daily_date", today);
			editor.putInt("total_days", sp.getInt("total_days", 0) + 1);
		}
		// Example: the first launch ever stores daily_date today, total_days 1, daily_starts 1 and
		// total_starts 1; a second launch that day gives daily_starts 2 and total_starts 2 while
		// total_days stays 1.
		editor.putInt("daily_starts", (newDay ? 0 : sp.getInt("daily_starts", 0)) + 1);
		editor.putInt("total_starts", sp.getInt("total_starts", 0) + 1);
		// commit writes synchronously, so the counts are on disk before refresh starts reporting.
		editor.commit();
		refresh(context);
	}

	/**
	 * Reloads the profile, task and usage stats from the app's preferences (after a sync, the
	 * stored values may have changed).
	 */
	public static void refresh(Context context) {
		// -1 is read as nothing stored; then nothing is set and the last stored profile value
		// stays.
		if (AppPreferences.getStudentId(context) != -1) {
			setUserId(context, "" + AppPreferences.getStudentId(context));
		}
		if (AppPreferences.getSchoolLevel(context) != -1) {
			setSchoolLevel(context, AppPreferences.getSchoolLevel(context));
		}
		refreshTaskStats(context);
		refreshUsageStats(context);
	}

	/**
	 * 学习计划: book and daily number of the word and phrase plans.
	 */
	public static void refreshTaskStats(Context context) {
		// Values are strings so saveAndReport can compare them with equals; a daily number of 20,
		// for example, is stored as "20".
		Map<String, String> stats = new HashMap<String, String>();
		stats.put("word_book", "" + AppPreferences.getWordBookIndex(context));
		stats.put("word_daily", "" + AppPreferences.getWordEveryDayNumber(context));
		stats.put("phrase_book", "" + AppPreferences.getPhraseBookIndex(context));
		stats.put("phrase_daily", "" + AppPreferences.getPhraseEveryDayNumber(context));
		saveAndReport(context, "task", stats);
	}

	/**
	 * 使用情况: whether words and phrases are being learned, and the review-only mode.
	 */
	public static void refreshUsageStats(Context context) {
		Map<String, String> stats = new HashMap<String, String>();
		stats.put("learning_word", "" + AppPreferences.isLearningWordBook(context));
		stats.put("learning_phrase", "" + AppPreferences.isLearningPhraseBook(context));
		stats.put("review_only", "" + AppPreferences.isReviewOnly(context));
		saveAndReport(context, "usage", stats);
	}

	/**
	 * Stores the group's values and reports them only when one has changed.
	 */
	private static void saveAndReport(Context context, String group, Map<String, String> stats) {
		SharedPreferences sp = getPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		boolean changed = false;
		for (Map.Entry<String, String> e : stats.entrySet()) {
			// The group prefix keeps the groups apart, giving keys such as task_word_book and
			// usage_review_only.
			String key = group + "_" + e.getKey();
			// A key never stored reads as null, which no value equals, so a group's first call
			// always stores and reports it.
			if (!e.getValue().equals(sp.getString(key, null))) {
				editor.putString(key, e.getValue());
				changed = true;
			}
		}
		if (changed) {
			editor.commit();
			// The whole map is reported, not only the entries that changed.
			MobclickAgent.onEvent(context, "stats_" + group, stats);
		}
	}

	/**
	 * Counts the event today and in total; the first time it also tags the user with it.
	 */
	public static void track(Context context, StatsEvent event) {
		SharedPreferences sp = getPreferences(context);
		String totalKey = "event_" + event.name();
		String dailyKey = "daily_event_" + event.name();
		int total = sp.getInt(totalKey, 0);
		// The stored daily count is used only when start has stamped today's date; otherwise
		// counting restarts at 0, so a stored 5 from another day becomes 1.
		int daily = sp.getInt("daily_date", 0) == DateUtil.todayInt() ? sp.getInt(dailyKey, 0) : 0;
		sp.edit().putInt(totalKey, total + 1).putInt(dailyKey, daily + 1).commit();
		// total was read before the increment, so 0 means the first occurrence since the file was
		// last cleared; clearTotalStats removes event_ keys, after which the tag is sent again.
		if (total == 0) {
			MobclickAgent.onEvent(context, "stats_tag", event.name());
		}
		MobclickAgent.onEvent(context, "stats_event", event.name());
	}

	public static void onEvent(Context context, StatsEvent event) {
		track(context, event);
	}

	public static void setUserId(Context context, String userId) {
		SharedPreferences sp = getPreferences(context);
		// userId must not be null, since equals is called on it.
		if (!userId.equals(sp.getString("user_id", null))) {
			sp.edit().putString("user_id", userId).commit();
			MobclickAgent.onEvent(context, "stats_user", userId);
		}
	}

	public static void trackStudentId(Context context, String studentId) {
		setUserId(context, studentId);
	}

	public static void setSchoolLevel(Context context, int level) {
		SharedPreferences sp = getPreferences(context);
		// The -1 default makes the first real level always count as a change.
		if (sp.getInt("school_level", -1) != level) {
			sp.edit().putInt("school_level", level).commit();
			MobclickAgent.onEvent(context, "stats_school_level", "" + level);
		}
	}

	public static void trackSchoolLevel(Context context, int level) {
		setSchoolLevel(context, level);
	}

	/**
	 * 清除当天统计
	 */
	public static void clearDailyStats(Context context) {
		SharedPreferences sp = getPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		// daily_date and daily_starts go too, so the next start treats the day as new and adds one
		// to total_days.
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith("daily_")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	/**
	 * 清除累计统计, the profile and the tags (the user logged out).
	 */
	public static void clearTotalStats(Context context) {
		SharedPreferences sp = getPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		for (String key : sp.getAll().keySet()) {
			// Totals, event_ counters, user_id, school_level and the task_ and usage_ values all
			// go, so the next refresh reports the profile and both groups again.
			if (!key.startsWith("daily_")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	/**
	 * A push notification's custom action was clicked: it is reported, and a custom value that is
	 * a web address is opened.
	 */
	public static void handleMessage(Context context, UMessage msg) {
		// A null message counts as one with no custom value: the click is reported with an empty
		// label and nothing is opened.
		String custom = msg == null ? null : msg.custom;
		Logger.debug("push custom action:" + custom);
		MobclickAgent.onEvent(context, "stats_push_click", custom == null ? "" : custom);
		if (custom != null && (custom.startsWith("http://") || custom.startsWith("https://"))) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(custom));
			// The flag lets startActivity work when context is not an Activity, such as the
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
