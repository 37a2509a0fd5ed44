/*
 * Date and time helpers for a study planner. They turn timestamps into day labels and eight-digit
 * yyyyMMdd integers, count days and minutes since the epoch, and turn study-plan deadlines kept in
 * AppPreferences, with word counts from WordDatabase, into daily quotas or day counts. Every
 * formatter and Calendar here uses the device's default time zone and locale. The static
 * DateFormat fields are shared by most methods, so a change to one pattern changes every method
 * that uses it.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * Formats and parses the eight-digit date form; parsing it through Integer gives the int date
	 * numbers that todayInt, yesterdayInt and the comparisons in formatDateLabel rely on.
	 */
	public static DateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static DateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
	/**
	 * Indexed Sunday first, 0 to 6, which matches the range weekdayOfFirstDay returns.
	 */
	public static String[] weekdayNames = { "周日", "周一", "周二", "周三", "周四",
			"周五", "周六" };

	public DateUtil() {
	}

	/**
	 * 返回相对于当前日期的日期标签，例如：今天、昨天、具体的日期
	 */
	public static String formatDateLabel(long unixTimeStamp) {
		String str = "";
		// Moves the timestamp back 28800 seconds (eight hours) and only then turns seconds into
		// milliseconds; DateFormat.format accepts the resulting Long as a Number.
		long longTime = (unixTimeStamp - 28800L) * 1000;
		long checkDate = Long.valueOf(compactDateFormat.format(longTime))
				.longValue();
		// The checks run in order: a zero date number gets the ancient-time label, then today and
		// yesterday are matched as yyyyMMdd ints, and anything else is reformatted as yyyy-MM-dd.
		if (checkDate == 0) {
			str = "远古时间";
		} else if (checkDate == todayInt()) {
			str = "今天";
		} else if (checkDate == yesterdayInt()) {
			str = "昨天";
		} else {
			try {
				str = dateFormat.format(compactDateFormat.parse("" + checkDate));
			} catch (Exception e) {
				e.printStackTrace();
				// If reformatting fails, the raw eight-digit number is returned as the label.
				str = "" + checkDate;
			}
		}
		return str;
	}

	/**
	 * 判断给定日期是否为今天昨天或手动输入的日期
	 * 
	 * @param date
	 *            yyyy-MM-dd
	 */
	public static String toDayLabel(String date) {
		// date must not be null; only an exact yyyy-MM-dd match is replaced, and any other string
		// is returned unchanged.
		if (date.equals(todayDate())) {
			date = "今天";
		} else if (date.equals(yesterdayDate())) {
			date = "昨天";
		}
		return date;
	}

	/**
	 * 输出数据库里给出的格式如：20101010
	 * 
	 * @param dateTime
	 *            format: yyyy-MM-dd HH:mm:ss
	 */
	public static int dateTimeToCompactInt(String dateTime) {
		int date = 0;
		try {
			// Parses the full date-time and re-emits only its date part as an int; a
			// ParseException leaves the result at 0.
			date = Integer.parseInt(compactDateFormat.format(dateTimeFormat
					.parse(dateTime)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 输出数据库里给出的格式如：20101010
	 */
	public static int todayInt() {
		Date tmpDate = new Date();
		return Integer.parseInt(compactDateFormat.format(tmpDate));
	}

	/**
	 * 输出格式：2010-10-10
	 */
	public static String todayDate() {
		Date tmpDate = new Date();
		return dateFormat.format(tmpDate);
	}

	/**
	 * 输出数据库里给出的格式如：20101010
	 */
	public static int yesterdayInt() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls across month and year boundaries, so yesterday is correct on the
		// first of a month.
		calendar.add(Calendar.DATE, -1);
		return Integer.parseInt(compactDateFormat.format(calendar.getTime()));
	}

	/**
	 * 输出格式：2010-10-10
	 */
	public static String yesterdayDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 一周的日期label<br>
	 * 第一项日期是6天前，用“MM/dd”格式表达——例如 08月26日是 08/26<br>
	 * 第六项是昨天，第七项是今天
	 */
	public static String[] lastSevenDayLabels() {
		String[] labels = new String[7];
		for (int i = 0; i < 7; i++) {
			// Index i holds the date 6 - i days back, so index 0 is six days ago; the last two
			// slots are then overwritten with the yesterday and today labels.
			labels[i] = monthDayFormat.format(daysAgo(6 - i));
		}
		labels[6] = "今天";
		labels[5] = "昨天";
		return labels;
	}

	/**
	 * 返回一个指定天数之前的日期
	 */
	public static Date daysAgo(int n) {
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so a day value of zero or below rolls back into earlier
		// months.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - n);
		return calendar.getTime();
	}

	/**
	 * @return 当前日期到 1970/01/01 的天数, 按默认时区
	 */
	public static int daysSinceEpoch() {
		// Adds the zone's raw offset, which leaves out daylight saving, before dividing by the
		// milliseconds in a day, so the day boundary falls at local standard midnight.
		return (int) ((new Date().getTime() + TimeZone.getDefault()
				.getRawOffset()) / 86400000L);
	}

	/**
	 * @return 当前日期到 1970/01/01 经过的秒数, 按默认时区
	 */
	public static int unixSeconds() {
		return (int) ((new Date().getTime() + TimeZone.getDefault()
				.getRawOffset()) / 1000L);
	}

	/**
	 * @return 当前日期到 1970/01/01 经过的分钟数, 按默认时区
	 */
	public static int unixMinutes() {
		return (int) ((new Date().getTime() + TimeZone.getDefault()
				.getRawOffset()) / 1000 / 60);
	}

	/**
	 * @return 两天前的日期
	 */
	public static int dayBeforeYesterdayInt() {
		Date tmp = new Date();
		// 24*60*60*1000*2 is 172,800,000, which still fits in an int, so the subtraction needs no
		// long literal.
		tmp.setTime(tmp.getTime() - 24 * 60 * 60 * 1000 * 2);
		return Integer.parseInt(compactDateFormat.format(tmp));
	}

	/**
	 * 日期数字转化成距 1970/01/01 的分钟数
	 */
	public static int compactDateToMinutes(int compactDate) {
		int minutes = 0;
		try {
			// The parsed date is local midnight; adding the raw offset puts the result on the same
			// shifted scale as unixMinutes. A ParseException returns 0.
			Date date = compactDateFormat.parse("" + compactDate);
			long timeMillis = date.getTime()
					+ TimeZone.getDefault().getRawOffset();
			minutes = (int) (timeMillis / 1000 / 60);
		} catch (ParseException e) {
		}
		return minutes;
	}

	/**
	 * 距 1970/01/01 的分钟数转换成日期数字
	 */
	public static int minutesToCompactDate(int minutes) {
		// The cast to long comes before the multiplication; without it, minutes above about 35,791
		// would overflow int. The millis are formatted in the default zone without removing the
		// offset.
		long timeMillis = (long) minutes * 1000L * 60L;
		return Integer.parseInt(compactDateFormat.format(timeMillis));
	}

	/**
	 * 返回yyyy-MM-dd HH:mm:ss格式的时间字符串
	 * 
	 * @param millis
	 *            指定时间的毫秒数
	 * @return yyyy-MM-dd HH:mm:ss格式的时间字符串
	 */
	public static String formatDateTime(long millis) {
		Date date = new Date(millis);
		return dateTimeFormat.format(date);
	}

	/**
	 * 返回指定日期距离今天多少天
	 * 
	 * @param dateStr
	 *            指定日期
	 * @return 距离天数
	 */
	public static int daysSinceDate(String dateStr) {
		long longTime = 0;
		// "0" is widened to eight digits so it parses in the compact pattern; any ParseException
		// returns 0.
		if (dateStr.equals("0")) {
			dateStr = "00000000";
		}
		try {
			Date date = compactDateFormat.parse(dateStr);
			// Today is truncated to midnight through a format and parse round trip, so both ends
			// are midnights and the division yields whole days.
			Date now = compactDateFormat.parse(compactDateFormat
					.format(new Date()));
			longTime = now.getTime() - date.getTime();
			longTime = longTime / 1000 / 60 / 60 / 24;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int) longTime;
	}

	public static String formatDate(long unix_seconds) {
		// The argument is in seconds and is converted to milliseconds here.
		return dateFormat.format(unix_seconds * 1000);
	}

	/**
	 * 返回计划剩余天数
	 *
	 * @param planType
	 *            1为单词 2为短语
	 */
	private static int remainingPlanDays(Context context, int planType) {
		int endYear = 0;
		int endMonth = 0;
		int endDay = 0;
		Calendar nowCalendar = Calendar.getInstance();
		if (planType == 1) {
			endYear = AppPreferences.getWordPlanEndYear(context);
			endMonth = AppPreferences.getWordPlanEndMonth(context);
			endDay = AppPreferences.getWordPlanEndDay(context);
			Logger.debug("学习单词计划：" + "endYear=" + endYear + ",endMonth="
					+ endMonth + ",endDay=" + endDay);
		} else if (planType == 2) {
			endYear = AppPreferences.getPhrasePlanEndYear(context);
			endMonth = AppPreferences.getPhrasePlanEndMonth(context);
			endDay = AppPreferences.getPhrasePlanEndDay(context);
		}
		Calendar endCalendar = Calendar.getInstance();
		// Calendar.set keeps the current time of day, and endMonth goes in unchanged, so Calendar
		// reads it as zero-based. The truncating division counts whole 24-hour spans, and a past
		// deadline clamps to 0.
		endCalendar.set(endYear, endMonth, endDay);
		long day = (endCalendar.getTimeInMillis() - nowCalendar
				.getTimeInMillis()) / (3600 * 1000 * 24);
		if (day < 0) {
			day = 0;
		}
		return (int) day;
	}

	/**
	 * @param planType
	 *            1为单词 其余为短语
	 */
	public static int calcDailyWordCount(Context context, int planType,
			int wordCount) {
		int wordsNum = 0;
		if (wordCount == 0) {
			return wordsNum;
		}
		if (planType == 1) {
			int wordStudyMode = AppPreferences.getWordStudyMode(context);
			if (wordStudyMode == 1) {
				return remainingPlanDays(context, planType);
			} else {
				int wordEveryDayNum = AppPreferences
						.getWordEveryDayNumber(context);
				if (wordEveryDayNum > 0) {
					wordsNum = wordCount / wordEveryDayNum;
					if (wordCount % wordEveryDayNum > 0) {
						wordsNum++;
					}
				}
			}
		} else {
			int phraseStudyMode = AppPreferences.getPhraseStudyMode(context);
			if (phraseStudyMode == 1) {
				return remainingPlanDays(context, planType);
			} else {
				int phraseEveryDayNum = AppPreferences
						.getPhraseEveryDayNumber(context);
				if (phraseEveryDayNum > 0) {
					wordsNum = wordCount / phraseEveryDayNum;
					if (wordCount % phraseEveryDayNum > 0) {
						wordsNum++;
					}
				}
			}
		}
		return wordsNum;
	}

	/**
	 * 返回计划起始日期到结束日期的天数
	 *
	 * @param planType
	 *            1为单词 其余为短语
	 */
	public static int planDaysBetween(Context context, int planType) {
		int startDate = 0;
		int endYear = 0;
		int endMonth = 0;
		int endDay = 0;
		if (planType == 1) {
			startDate = AppPreferences.getWordStartPlanDate(context);
			endYear = AppPreferences.getWordPlanEndYear(context);
			endMonth = AppPreferences.getWordPlanEndMonth(context);
			endDay = AppPreferences.getWordPlanEndDay(context);
		} else {
			startDate = AppPreferences.getPhraseStartPlanDate(context);
			endYear = AppPreferences.getPhrasePlanEndYear(context);
			endMonth = AppPreferences.getPhrasePlanEndMonth(context);
			endDay = AppPreferences.getPhrasePlanEndDay(context);
		}

		// Splits the stored yyyyMMdd int by digits and subtracts 1 from the month, because
		// Calendar months are zero-based; the end month is used as stored.
		int year = (startDate / 10000);
		int month = (startDate % 10000) / 100 - 1;
		int day = (startDate % 100);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.set(year, month, day);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.set(endYear, endMonth, endDay);
		long day0 = (endCalendar.getTimeInMillis() - startCalendar
				.getTimeInMillis()) / 1000 / 60 / 60 / 24;
		if (day0 < 0) {
			day0 = 0;
		}
		return (int) day0;
	}

	/**
	 *
	 * @param endYear
	 *            计划结束年
	 * @param endMonth
	 *            计划结束月
	 * @param endDay
	 *            计划结束日
	 * @return 返回计划结束年月日和当前日期相差的天数
	 */
	public static int daysUntil(Context context, int endYear, int endMonth,
			int endDay) {
		Calendar nowCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.set(endYear, endMonth, endDay);
		// Unlike remainingPlanDays, this is not clamped, so a past deadline gives a negative
		// count; callers such as wordsPerDayForPlan treat values of 0 or less themselves.
		long day = (endCalendar.getTimeInMillis() - nowCalendar
				.getTimeInMillis()) / 1000 / 60 / 60 / 24;
		return (int) day;
	}

	/**
	 * 返回日学习量
	 *
	 * @param isStartPlanDate
	 *            根据计划起始日期判断
	 */
	public static int dailyWordCount(Context context, StudyPlan studyPlan,
			boolean isStartPlanDate) {
		int wordCount = 0;
		int dayWordsNum = 0;
		wordCount = WordDatabase.getInstance(context).getSignWordCount(
				studyPlan.getBookIndex());
		int planDay = 0;
		// true measures the plan's whole span from start to end; false measures only the days left
		// from now.
		if (isStartPlanDate) {
			planDay = planDaysBetween(context, studyPlan.getBookType());
		} else {
			planDay = remainingPlanDays(context, studyPlan.getBookType());
		}
		// Spreads the signed word count over the days, rounding up; with no days left, the whole
		// count falls on one day.
		if (planDay > 0) {
			dayWordsNum = wordCount / planDay;
			if (wordCount % planDay > 0) {
				dayWordsNum++;
			}
		} else {
			dayWordsNum = wordCount;
		}
		return dayWordsNum;
	}

	public static int wordsPerDayForPlan(int unlearnedWordNum, Context context,
			int endYear, int endMonth, int endDay) {

		int planDays = daysUntil(context, endYear, endMonth, endDay);
		Logger.debug("endYear=" + endYear + ",endMonth=" + endMonth
				+ ",endDay=" + endDay + ",planDays=" + planDays);
		int wordsNumPerDay = 0;
		if (planDays <= 0) {
			wordsNumPerDay = unlearnedWordNum;
		} else {
			// Rounded-up division: 100 words over 7 days gives 14 remainder 2, so 15 a day. A
			// deadline that has passed or falls within a day assigns all unlearned words at once.
			wordsNumPerDay = unlearnedWordNum / planDays;
			if (unlearnedWordNum % planDays > 0) {
				wordsNumPerDay++;
			}
		}
		Log.e("unlearnedWordNum", "" + unlearnedWordNum);
		Log.e("planDays", "" + planDays);
		Log.e("wordsNumPerDay", "" + wordsNumPerDay);
		return wordsNumPerDay;
	}

	public static int unitsNeededForBook(Context context, int bookIndex) {
		int signedWordCount = WordDatabase.getInstance(context)
				.getSignWordCount(bookIndex);
		// Units of 600 words, rounded up: 1201 words need 3 units.
		int requiredUnitCount = signedWordCount / 600;
		if (signedWordCount % 600 > 0) {
			requiredUnitCount += 1;
		}
		return requiredUnitCount;
	}

	/**
	 * 返回(int)Math.ceil(dividend/divisor)
	 */
	public static int ceilDivide(int dividend, int divisor) {
		int result;
		// A zero dividend or divisor gives 0 rather than throwing. Rounding up happens only for a
		// positive remainder, so with negatives the result is truncated toward zero, e.g. -7 and 2
		// give -3.
		if (dividend != 0 && divisor != 0) {
			int x = dividend % divisor;
			result = dividend / divisor;
			if (x > 0) {
				result += 1;
			}
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * 处理年份和月份, 非法月份闰年等问题
	 */
	public static int daysInMonth(int year, int month) {
		// Column 0 is a placeholder so months 1 to 12 index directly; month 0 returns 0, and a
		// month above 12 or below 0 throws ArrayIndexOutOfBoundsException.
		int DayArray[][] = {
				{ 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 },
				{ 0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 } };
		return isLeapYear(year) ? DayArray[1][month] : DayArray[0][month];
	}

	public static boolean isLeapYear(int year) {
		// && binds tighter than ||, so this reads as divisible by 400, or by 4 but not by 100.
		return year % 400 == 0 || year % 4 == 0 && year % 100 != 0;
	}

	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * @return 返回从1开始
	 */
	public static int currentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * @return 返回从1开始
	 */
	public static int currentDayOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 月份的天数
	 *
	 * @param month
	 *            从1开始
	 */
	public static int monthLength(int year, int month) {
		// An out-of-range month is handled by moving one year only: 14 gives next year's January,
		// the same as 13.
		if (month > 12)
			return monthLength(year + 1, 1);
		if (month < 1)
			return monthLength(year - 1, 12);
		int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
			days[1] = 29;
		int monthLength = 0;
		try {
			monthLength = days[month - 1];
		} catch (Exception e) {
			e.getStackTrace();
		}
		return monthLength;
	}

	/************************** 日历 ***********************/
	/**
	 * @return 月份第一天是星期几
	 */
	public static int weekdayOfFirstDay(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(firstDayOfMonth(year, month));
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives 0 to 6 in the order of
		// weekdayNames.
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDay < 0 ? 0 : weekDay;
	}

	public static Date firstDayOfMonth(int year, int month) {
		// month is 1-based and padded to two digits; on a parse failure the method returns null.
		String dateStr = year + "-"
				+ (month > 9 ? month + "" : "0" + month + "") + "-01";
		Date date = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return date;
	}

	public static int monthsSinceBase(Calendar calendar) {
		// Counts months from January of baseYear, with the month zero-based, so that month maps to
		// 0.
		return (calendar.get(Calendar.YEAR) - baseYear()) * 12
				+ calendar.get(Calendar.MONTH);
	}

	public static int baseYear() {
		return 1991;
	}

	public static int maxYear() {
		return 2040;
	}

	public static String monthName(int month) {
		String[] names = { "January", "February", "March", "April", "May",
				"June", "July", "August", "September", "October", "November",
				"December" };
		return names[month - 1];
	}

	public static int dailyWordGoal(Context context, boolean isStartPlanDate) {
		int dailyWordGoal = 0;
		StudyPlan studyPlan = StudyPlan.getWordStudyPlan(context);
		// A missing plan or one not in progress gives 0.
		if (studyPlan == null || !studyPlan.isLearning()) {
			return dailyWordGoal;
		}
		if (studyPlan.getStudyMode() == 1) {
			dailyWordGoal += dailyWordCount(context, studyPlan, isStartPlanDate);
		} else {
			int everyDay = studyPlan.getEveryDayNumber();
			int unlearned = WordDatabase.getInstance(context)
					.getSignWordCount(studyPlan.getBookIndex());
			// In the fixed-quota mode the goal is the smaller of the per-day number and the
			// remaining signed words, so the last day never asks for more than remain.
			int need = unlearned >= everyDay ? everyDay : unlearned;
			dailyWordGoal += need;
		}
		return dailyWordGoal;
	}

	public static int dailyPhraseGoal(Context context, boolean isStartPlanDate) {
		int dailyPhraseGoal = 0;
		StudyPlan studyPlan = StudyPlan.getPhraseStudyPlan(context);
		if (studyPlan == null || !studyPlan.isLearning())
			return dailyPhraseGoal;
		if (studyPlan.getStudyMode() == 1) {
			dailyPhraseGoal += dailyWordCount(context, studyPlan,
					isStartPlanDate);
		} else {
			int everyDay = studyPlan.getEveryDayNumber();
			int unlearned = WordDatabase.getInstance(context)
					.getSignWordCount(studyPlan.getBookIndex());
			int need = unlearned >= everyDay ? everyDay : unlearned;
			dailyPhraseGoal += need;
		}
		return dailyPhraseGoal;
	}

	public static Calendar calendarAfterDays(int total, int daily) {
		// Moves ahead by the number of days needed to finish total at daily per day, rounded up; a
		// daily value of 0 leaves the calendar at now.
		int days = ceilDivide(total, daily);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return calendar;
	}

	/**
	 * @return 每天三点开始
	 */
	public static Calendar dayStartCalendar() {
		Calendar today = Calendar.getInstance();
		// Only hour and minute are set; seconds and milliseconds keep their current values.
		today.set(Calendar.HOUR_OF_DAY, 3);
		today.set(Calendar.MINUTE, 0);
		return today;
	}

	public static String formatSlashDateTime(long unix_seconds) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// Despite the parameter name, the value goes to Date as milliseconds.
		return dateFormat.format(new Date(unix_seconds));
	}

	public static boolean isSameDay(long time1, long time2) {
		// Two instants count as one day when their yyyyMMdd strings match in the default zone.
		String day1 = compactDateFormat.format(time1);
		String day2 = compactDateFormat.format(time2);
		return day1.equals(day2);
	}

	/**
	 * @param month
	 *            1-12
	 */
	public static boolean isTodayMonthDay(int month, int day) {
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTimeInMillis(System.currentTimeMillis());

		Calendar compareCalendar = Calendar.getInstance();
		// The month is converted to zero-based; the year and time of day stay as now, so only the
		// month and day decide the match.
		compareCalendar.set(Calendar.MONTH, month - 1);
		compareCalendar.set(Calendar.DAY_OF_MONTH, day);
		return isSameDay(nowCalendar.getTimeInMillis(),
				compareCalendar.getTimeInMillis());
	}

	public static long aprilFirst2016Millis() {
		Calendar calendar = Calendar.getInstance();
		// This six-argument set leaves MILLISECOND at its current value, so the result can vary by
		// up to 999 ms between calls.
		calendar.set(2016, Calendar.APRIL, 1, 0, 0, 0);
		return calendar.getTimeInMillis();
	}

	public static int ceilDaysFromMillis(long millis) {
		// Divides in float and rounds any fraction up, so 1 ms gives 1 and 86,400,001 ms gives 2,
		// while 0 gives 0.
		return (int) Math.ceil((1f * millis) / 86400000f);
	}
}
