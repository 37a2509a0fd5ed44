/*
 * Holds one study plan for either a word book or a phrase book and persists it through
 * AppPreferences, which keeps separate keys for each kind. savePlan writes to the word or phrase
 * keys according to bookType. The static loaders rebuild a plan from those keys and return null
 * when the stored book index is -1. Study mode decides which half of the plan is used: mode 1 uses
 * the end year, month and day, and any other mode uses the daily count. The clear methods reset
 * the keys so that later loads return null.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.io.Serializable;

public class StudyPlan implements Serializable {

	private boolean isLearning;
	/**
	 * This field has no initializer, so a new plan starts at index 0 rather than the -1 that the
	 * stored keys use for no book.
	 */
	private int bookIndex;
	private int bookType = -1; // 1:表示word 2:表示phrase
	private int studyMode = -1; // 1:按日期复习 其他:按量复习
	/**
	 * The end date fields are saved and loaded only when studyMode is 1; otherwise they stay -1 in
	 * a loaded plan.
	 */
	private int endYear = -1;
	private int endMonth = -1;
	private int endDay = -1;
	/**
	 * Saved and loaded only when studyMode is not 1.
	 */
	private int everyDayNumber = -1;
	private int startPlanTime = -1;

	public boolean isLearning() {
		return isLearning;
	}

	public void setLearning(boolean bookIsLearning) {
		this.isLearning = bookIsLearning;
	}

	public int getBookIndex() {
		return bookIndex;
	}

	public void setBookIndex(int bookIndex) {
		this.bookIndex = bookIndex;
	}

	public int getBookType() {
		return bookType;
	}

	public void setBookType(int bookType) {
		this.bookType = bookType;
	}

	public int getStudyMode() {
		return studyMode;
	}

	public void setStudyMode(int studyMode) {
		this.studyMode = studyMode;
	}

	public int getEndYear() {
		return endYear;
	}

	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}

	public int getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(int endMonth) {
		this.endMonth = endMonth;
	}

	public int getEndDay() {
		return endDay;
	}

	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}

	public int getEveryDayNumber() {
		return everyDayNumber;
	}

	public void setEveryDayNumber(int everyDayNumber) {
		this.everyDayNumber = everyDayNumber;
	}

	public int getStartPlanTime() {
		return startPlanTime;
	}

	public void setStartPlanTime(int startPlanTime) {
		this.startPlanTime = startPlanTime;
	}

	/**
	 * Sets the first-time-study flag, then stores the plan under the word keys when bookType is 1.
	 * Any other value, including the default -1, stores it under the phrase keys. Only the fields
	 * that match the study mode are written, so the stored values for the other mode keep their
	 * previous contents.
	 */
	public void savePlan(Context context) {
		AppPreferences.setFirstTimeStudyNewBook(context, true);
		if (bookType == 1) {
			AppPreferences.setWordBookIndex(context, bookIndex);
			AppPreferences.setWordStudyMode(context, studyMode);
			AppPreferences.setWordStartPlanDate(context, startPlanTime);
			AppPreferences.setLearningWordBook(context, isLearning);
			if (studyMode == 1) {
				AppPreferences.setWordPlanEndYear(context, endYear);
				AppPreferences.setWordPlanEndMonth(context, endMonth);
				AppPreferences.setWordPlanEndDay(context, endDay);
			} else {
				AppPreferences.setWordEveryDayNumber(context, everyDayNumber);
			}
		} else {
			AppPreferences.setPhraseBookIndex(context, bookIndex);
			AppPreferences.setPhraseStudyMode(context, studyMode);
			AppPreferences.setPhraseStartPlanDate(context, startPlanTime);
			AppPreferences.setLearningPhraseBook(context, isLearning);
			if (studyMode == 1) {
				AppPreferences.setPhrasePlanEndYear(context, endYear);
				AppPreferences.setPhrasePlanEndMonth(context, endMonth);
				AppPreferences.setPhrasePlanEndDay(context, endDay);
			} else {
				AppPreferences.setPhraseEveryDayNumber(context, everyDayNumber);
			}
		}
	}

	/**
	 * Returns null when no word book is stored; for example, after clearWordStudyPlan sets the
	 * index to -1, this returns null.
	 */
	public static StudyPlan getWordStudyPlan(Context context) {
		StudyPlan studyPlan = null;
		if (AppPreferences.getWordBookIndex(context) != -1) {
			studyPlan = new StudyPlan();
			studyPlan.setBookIndex(AppPreferences.getWordBookIndex(context));
			studyPlan.setStudyMode(AppPreferences.getWordStudyMode(context));
			studyPlan.setStartPlanTime(AppPreferences.getWordStartPlanDate(context));
			studyPlan.setLearning(AppPreferences.isLearningWordBook(context));
			studyPlan.setBookType(1);
			// The stored mode is read first because it decides which fields to load; fields that
			// are not loaded keep their -1 defaults.
			if (studyPlan.studyMode == 1) {
				studyPlan.setEndYear(AppPreferences.getWordPlanEndYear(context));
				studyPlan.setEndMonth(AppPreferences.getWordPlanEndMonth(context));
				studyPlan.setEndDay(AppPreferences.getWordPlanEndDay(context));
			} else {
				studyPlan.setEveryDayNumber(AppPreferences.getWordEveryDayNumber(context));
			}
		}
		return studyPlan;
	}

	/**
	 * Same steps as getWordStudyPlan, but using the phrase keys and setting bookType to 2.
	 */
	public static StudyPlan getPhraseStudyPlan(Context context) {
		StudyPlan studyPlan = null;
		if (AppPreferences.getPhraseBookIndex(context) != -1) {
			studyPlan = new StudyPlan();
			studyPlan.setBookIndex(AppPreferences.getPhraseBookIndex(context));
			studyPlan.setStudyMode(AppPreferences.getPhraseStudyMode(context));
			studyPlan.setStartPlanTime(AppPreferences.getPhraseStartPlanDate(context));
			studyPlan.setLearning(AppPreferences.isLearningPhraseBook(context));
			studyPlan.setBookType(2);
			if (studyPlan.studyMode == 1) {
				studyPlan.setEndYear(AppPreferences.getPhrasePlanEndYear(context));
				studyPlan.setEndMonth(AppPreferences.getPhrasePlanEndMonth(context));
				studyPlan.setEndDay(AppPreferences.getPhrasePlanEndDay(context));
			} else {
				studyPlan.setEveryDayNumber(AppPreferences.getPhraseEveryDayNumber(context));
			}
		}
		return studyPlan;
	}

	/**
	 * The word index is checked first, so if both stored indexes equal bookIndex, the word plan is
	 * returned. Passing -1 while no word book is stored matches the word branch, and
	 * getWordStudyPlan then returns null.
	 */
	public static StudyPlan getStudyPlan(Context context, int bookIndex) {
		Logger.debug("bookIndex=" + bookIndex + ",保存的单词index=" + AppPreferences.getWordBookIndex(context) + ",保存的词组index=" + AppPreferences.getPhraseBookIndex(context));
		StudyPlan studyPlan = null;
		if (bookIndex == AppPreferences.getWordBookIndex(context)) {
			Logger.debug("获取的是单词");
			studyPlan = getWordStudyPlan(context);
		} else if (bookIndex == AppPreferences.getPhraseBookIndex(context)) {
			Logger.debug("获取的是词组");
			studyPlan = getPhraseStudyPlan(context);
		} else {
			Logger.debug("获取的是空");
		}
		return studyPlan;
	}
	
	/**
	 * Afterwards, getWordStudyPlan returns null and isLearningWordBook returns false.
	 */
	public static void clearWordStudyPlan(Context context) {
		AppPreferences.setWordBookIndex(context, -1);
		AppPreferences.setLearningWordBook(context, false);
		AppPreferences.setWordStudyMode(context, -1);
		AppPreferences.setWordEveryDayNumber(context, -1);
		AppPreferences.setWordPlanEndDay(context, -1);
		AppPreferences.setWordPlanEndMonth(context, -1);
		AppPreferences.setWordPlanEndYear(context, -1);
		// The start date is reset to 0, not -1 like the other fields.
		AppPreferences.setWordStartPlanDate(context, 0);
	}
	
	public static void clearPhraseStudyPlan(Context context) {
		AppPreferences.setPhraseBookIndex(context, -1);
		AppPreferences.setLearningPhraseBook(context, false);
		AppPreferences.setPhraseStudyMode(context, -1);
		AppPreferences.setPhraseEveryDayNumber(context, -1);
		AppPreferences.setPhrasePlanEndDay(context, -1);
		AppPreferences.setPhrasePlanEndMonth(context, -1);
		AppPreferences.setPhrasePlanEndYear(context, -1);
		AppPreferences.setPhraseStartPlanDate(context, 0);
	}
	
	/**
	 * Returns -1 unless a word book is stored and its learning flag is on, so a stored plan with
	 * the flag off reports no mode.
	 */
	public static int getWordBookStudyMode(Context context) {
		if (isLearningWordBook(context)) {
			return AppPreferences.getWordStudyMode(context);
		} else {
			return -1;
		}
	}
	
	public static int getPhraseBookStudyMode(Context context) {
		if (isLearningPhraseBook(context)) {
			return AppPreferences.getPhraseStudyMode(context);
		} else {
			return -1;
		}
	}
	
	/**
	 * bookType is not included in this text.
	 */
	@Override
	public String toString() {
		return "bookIndex=" + bookIndex + "," + "bookIsLearning=" + isLearning + "," + "studyMode=" + studyMode + "," + "everyDayNumber=" + everyDayNumber + "," + "endYear=" + endYear + "," + "endMonth="
				+ endMonth + "," + "endDay=" + endDay + "," + "startDate=" + startPlanTime;
	}
	
	/**
	 * Both conditions must hold: a stored index with the learning flag off counts as not learning,
	 * and so does the flag on with index -1.
	 */
	public static boolean isLearningWordBook(Context context) {
		return AppPreferences.getWordBookIndex(context) != -1&&AppPreferences.isLearningWordBook(context);
	}
	
	public static boolean isLearningPhraseBook(Context context) {
		return AppPreferences.getPhraseBookIndex(context) != -1&&AppPreferences.isLearningPhraseBook(context);
	}
	
}
