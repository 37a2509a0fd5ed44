/*
 * Keeps a learner's study plan: it turns a chosen book into word and phrase plans, stores plan
 * state in preferences, pushes each day's new words into the word log, caches today's review
 * count, and moves single words between learning stages. Plan edits end in refreshPlanState and
 * daily start-up runs updateStudyProgress; both push today's words, refresh the cached review
 * count and reschedule the alarm. Per-stage word counts live in two indexed preference arrays, A
 * and B, with indices 0 to 6 matching toStageIndex. The stage-move methods adjust B, write the
 * word's new degrees to the database and notify progress listeners.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.broadcast.AlarmReceiver;
import cn.edu.garmero.wordsnet_d.callback3.ProgressNotifier;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.net.sync.SyncCoordinator;
import cn.edu.garmero.wordsnet_d.net.sync.SyncSource;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingsStore;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.vip.cache.VipBootstrap;

import java.util.List;

public class StudyPlanManager {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static StudyPlanManager instance;


	private StudyPlanManager() {
	}

	public static StudyPlanManager getInstance() {
		if (instance == null) {
			instance = new StudyPlanManager();
		}
		return instance;
	}

	/**
	 * 设置学习计划
	 * @param context
	 * @param signBookId
	 * @param year
	 * @param month
	 * @param day
	 * @param startSelectPlanDate	选择学习计划的时间
	 */
	public void setupStudyPlan(Context context, int signBookId, int year, int month, int day, int startSelectPlanDate) {
		// The plans are saved before anything else. Stage 0 of both counter arrays is then seeded
		// with the unlearned count before refreshPlanState pushes today's words against those
		// plans.
		createStudyPlans(context, signBookId, year, month, day, startSelectPlanDate);
		int totalWordCount = WordDatabase.getInstance(context).getUnlearnedWordCount(context);
		AppPreferences.setIndexedValueB(context, totalWordCount, 0);
		AppPreferences.setIndexedValueA(context, totalWordCount, 0);
		refreshPlanState(context);
		UmengEventReporter.reportStudyPlan(context, signBookId);
	}

	/**
	 * 创建新计划
	 * @param context
	 * @param signBookId	单词书ID
	 * @param year			结束年
	 * @param month			结束月
	 * @param day			结束日
	 * @param startSelectPlanDate	选择学习计划的时间
	 */
	public void createStudyPlans(Context context, int signBookId, int year, int month, int day, int startSelectPlanDate) {
		// An id of -1 means no book was chosen, and nothing is saved. Combined books map to one
		// word book and one phrase book. For example, 21 gives word book 3 and phrase book 19. Ids
		// in the phrase list (18, 19, 101, 106, 103, 104, 108, 110) become phrase-only plans. Any
		// other id becomes a word-only plan, so 50 gives word book 50 and phrase book -1.
		if (signBookId != -1) {// 如果有选择单词书
			// 按所选书确定对应的单词书与词组书
			int actualWordBookId;
			// The default of 18 survives only in the 20 branch; every other branch assigns its own
			// phrase value.
			int actualPhraseBookId = 18;
			if (signBookId == 20) {
				actualWordBookId = 7;
			} else if (signBookId == 21) {
				actualWordBookId = 3;
				actualPhraseBookId = 19;
			} else if (signBookId == 102) {
				actualWordBookId = 0;
				actualPhraseBookId = 101;
			} else if (signBookId == 107) {
				actualWordBookId = 1;
				actualPhraseBookId = 106;
			} else if (signBookId == 105) {
				actualWordBookId = 2;
				actualPhraseBookId = 103;
			} else if (signBookId == 109) {
				actualWordBookId = 8;
				actualPhraseBookId = 108;
			} else if (signBookId == 111) {
				actualWordBookId = 9;
				actualPhraseBookId = 110;
			} else if (signBookId != 18 && signBookId != 19 && signBookId != 101 && signBookId != 106
					&& signBookId != 103 && signBookId != 104 && signBookId != 108 && signBookId != 110) { // 只有单词书
				actualPhraseBookId = -1;
				actualWordBookId = signBookId;
			} else { // 只有词组书
				actualPhraseBookId = signBookId;
				actualWordBookId = -1;
			}
			// Word plans use book type 1 and phrase plans use type 2. Both share study mode 1, the
			// end date and the start time, so a combined book yields two plans with the same
			// deadline.
			if(actualWordBookId != -1) {
				StudyPlan studyPlanDataModel = new StudyPlan();
				studyPlanDataModel.setBookIndex(actualWordBookId);
				studyPlanDataModel.setBookType(1);
				studyPlanDataModel.setLearning(true);
				studyPlanDataModel.setStudyMode(1);
				studyPlanDataModel.setEndYear(year);
				studyPlanDataModel.setEndMonth(month);
				studyPlanDataModel.setEndDay(day);
				studyPlanDataModel.setStartPlanTime(startSelectPlanDate);

				studyPlanDataModel.savePlan(context);
			}
			if(actualPhraseBookId != -1) {
				StudyPlan studyPlanPhraseModel = new StudyPlan();
				studyPlanPhraseModel.setBookIndex(actualPhraseBookId);
				studyPlanPhraseModel.setBookType(2);
				studyPlanPhraseModel.setLearning(true);
				studyPlanPhraseModel.setStudyMode(1);
				studyPlanPhraseModel.setEndYear(year);
				studyPlanPhraseModel.setEndMonth(month);
				studyPlanPhraseModel.setEndDay(day);
				studyPlanPhraseModel.setStartPlanTime(startSelectPlanDate);

				studyPlanPhraseModel.savePlan(context);
			}
			Logger.debug("原单词书:"+signBookId+",新单词书:"+actualWordBookId+",新词组书:"+actualPhraseBookId);
		}
	}

	/**
	 * 保存单词书计划状态
	 * @param context
	 * @param bookIndex		单词书INDEX
	 * @param startDate		学习该单词开始时的年月日信息
	 * @param isLearning	标记是否正在学习
	 * @param mode			书的模式
	 * @param endDate		学习计划结束时的年月日信息
	 * @param everydayNumber	自定义时每天背诵的个数
	 */
	public void saveCurrentPlanState(Context context,int bookIndex,int startDate,boolean isLearning,int mode,int endDate,int everydayNumber) {
		// If the database reports book id 0 for this index, the stored word-book index is forced
		// to 0 whatever bookIndex was passed.
		int bookId = WordDatabase.getInstance(context).getBookId(bookIndex);
		int indexTmp = (bookId == 0) ? 0 : bookIndex;
		AppPreferences.setWordBookIndex(context, indexTmp);
		AppPreferences.setWordStartPlanDate(context, startDate);
		AppPreferences.setLearningWordBook(context, isLearning);
		AppPreferences.setWordStudyMode(context, mode);
		// endDate is packed as year*10000 + month*100 + day. The month is stored one lower
		// (0-based), so a month part of 7 is saved as 6.
		AppPreferences.setWordPlanEndYear(context, endDate / 10000);
		AppPreferences.setWordPlanEndMonth(context, endDate / 100 % 100 - 1);
		AppPreferences.setWordPlanEndDay(context, endDate % 100);
		AppPreferences.setWordEveryDayNumber(context, everydayNumber);
	}


	/**
	 * 保存词组书计划状态
	 */
	public void saveTargetPlanState(Context context,int bookIndex,int startDate,boolean isLearning,int mode,int endDate,int everydayNumber) {
		// Unlike saveCurrentPlanState, the index is stored as given, with no book-id lookup.
		AppPreferences.setPhraseBookIndex(context, bookIndex);
		AppPreferences.setPhraseStartPlanDate(context, startDate);
		AppPreferences.setLearningPhraseBook(context, isLearning);
		AppPreferences.setPhraseStudyMode(context, mode);
		AppPreferences.setPhrasePlanEndYear(context, endDate / 10000);
		AppPreferences.setPhrasePlanEndMonth(context, endDate / 100 % 100 - 1);
		AppPreferences.setPhrasePlanEndDay(context, endDate % 100);
		AppPreferences.setPhraseEveryDayNumber(context, everydayNumber);
	}

	/**
	 * 修改后更新每个级别的单词数
	 * @param context
	 */
	public void resetNewWordsDegree(Context context){
		// After a plan edit, stage 0 of both arrays is set to the recounted unlearned total; the
		// old value is logged for comparison.
		int total = WordDatabase.getInstance(context).getUnlearnedWordCount(context);
		Logger.debug("修改前,newWordsFmDegree="+AppPreferences.getIndexedValueB(context, 0));
		AppPreferences.setIndexedValueB(context, total, 0);
		AppPreferences.setIndexedValueA(context, total, 0);
		Logger.debug("修改后,newWordsFmDegree=" + AppPreferences.getIndexedValueB(context, 0));
		refreshPlanState(context);
	}

	/**
	 * 加量学习: count more new words are pushed into words_log (split between the word and phrase
	 * books by their daily goals), then each level's word count is read again.
	 */
	public void resetNewWordsDegree(Context context, int count) {
		WordDatabase.getInstance(context).resetWordBookLevel(context, count);
		WordDatabase.getInstance(context).getDbHelper().reload(context);
	}

	/**
	 * 往现有单词书中添加其他单词书内容
	 * @param context
	 * @param studyPlan	添加的单词书计划
	 */
	public void addPlanWords(Context context, StudyPlan studyPlan) {
		// The plan is saved first. The added book's word count is then added to stage 0 of both
		// arrays instead of recounting, so 300 existing words plus a 200-word book gives 500.
		studyPlan.savePlan(context);
		int sumWord = WordDatabase.getInstance(context).getSignWordCount(studyPlan.getBookIndex());
		int   oldNewWordsFmDegree = AppPreferences.getIndexedValueB(context, 0);
		int oldWordsFmDegree = AppPreferences.getIndexedValueA(context, 0);
		Logger.debug("添加前,unlearnedWordCount="+sumWord+",oldNewWordsFmDegree="+oldNewWordsFmDegree+",oldWordsFmDegree="+oldWordsFmDegree);

		AppPreferences.setIndexedValueB(context, oldNewWordsFmDegree + sumWord, 0);
		AppPreferences.setIndexedValueA(context, oldWordsFmDegree + sumWord, 0);
		Logger.debug("添加后,oldNewWordsFmDegree="+AppPreferences.getIndexedValueB(context, 0)+",oldWordsFmDegree="+AppPreferences.getIndexedValueA(context, 0));
		refreshPlanState(context);
	}

	/**
	 * 刷新计划信息
	 * <p/> 调用场景
	 * （1）创建新计划
	 * （2）修改计划，删除或增加计划原有书单词
	 * <p/> 作用
	 * （1）更新wordLog表
	 * （2）有计划时推送今日单词并重置今日学习计划
	 * （3）设置闹钟
	 */
	private void refreshPlanState(Context context) {
		// getInstance returns this same singleton. Word logs are reset before the push so that it
		// counts unfinished entries against fresh data.
		getInstance().updateWordLogStatus(context);
		// Pushing happens only when at least one book index is set. Setting the review date to -1
		// makes setTodayStudyPlan recompute the cached review count.
		if (AppPreferences.getWordBookIndex(context) != -1 || AppPreferences.getPhraseBookIndex(context) != -1) {
			pushTodayWords(context);
			AppPreferences.setReviewDate(context, -1);
			setTodayStudyPlan(context);
		}
		AlarmReceiver.setAlarm(context);
		AppPreferences.setFirstTimeStudyNewBook(context, true); // 标记该单词表是否是第一次学习
		SettingsStore.getInstance().setStudyCountsChanged(true);
	}

	/**
	 * 清空所有计划信息
	 * 作用
	 * （1）清除单词书和词组书计划
	 * （2）清除今日是否已推送标志
	 * （3）清除今日是否已初始化数据标志
	 * （4）清除七天的各级别单词数
	 * （5）更新单词数据库数据
	 * （6）清除本地打卡数据
	 * （7）重置应用数据
	 */
	public void clearAllPlans(Context context) {
		StudyPlan.clearWordStudyPlan(context);
		StudyPlan.clearPhraseStudyPlan(context);
		// Setting the study and review dates to -1 makes the next updateStudyProgress push again
		// and recompute the review count.
		AppPreferences.setStudyDate(context, -1);
		AppPreferences.setReviewDate(context, -1);

		// Seven slots per array, indices 0 to 6, the full range toStageIndex can return apart from
		// -1.
		for (int i = 0; i < 7; i++) {
			AppPreferences.setIndexedValueA(context, 0, i);
			AppPreferences.setIndexedValueB(context, 0, i);
		}
		WordDatabase.getInstance(context).updateMissingDates(context);
		AppPreferences.setDownloadPunchData(context, false);
		AppPreferences.resetAppData(context);
		SettingsStore.getInstance().setStudyCountsChanged(true);
	}


	/**
	 * 每天刷新状态
	 */
	public void updateStudyProgress(Context context) {
		Logger.debug("调用doStudyProgress()");
		int currentDate = DateUtil.todayInt();
		// This value is the date of the last push from getStudyDate, despite its name; -1 means no
		// push since the plans were cleared.
		int bookIndex = AppPreferences.getStudyDate(context);
		// 最近推送日期不是今天，或者计划已过期
		if (bookIndex == -1 || bookIndex != currentDate || isPlanOutdated(context, 1) || isPlanOutdated(context, 2)) {
			// On the first run after a clear, the seven-day experience history is replaced;
			// otherwise today's experience is appended to it.
			if (bookIndex == -1) {
				AppPreferences.replaceLastSevenDaysExp(context, AppPreferences.getExp2(context));
			} else {
				AppPreferences.pushExpToSevenDays(context, AppPreferences.getExp2(context));
			}
			pushTodayWords(context);

			// 初始化vip功能信息
			VipBootstrap.init(context);
			// Copies every stage count from B into A, giving A a start-of-day snapshot.
			for (int i = 0; i < 7; i++) {
				AppPreferences.setIndexedValueA(context, AppPreferences.getIndexedValueB(context, i), i);
			}

		}
		// 每天刷新数据
		setTodayStudyPlan(context);

		// 更新通知
		AlarmReceiver.setAlarm(context);
	}

	/**
	 * 判断计划是否已经过期
	 * @param wordOrPhrase 1 表单词，2 表词组
	 * @return true 表过期
	 */
	private boolean isPlanOutdated(Context context, int wordOrPhrase) {
		// A plan counts as outdated when the daily count computed for the remaining time is 0 or
		// less. A book that is not being learned, or that has zero words, never counts as
		// outdated.
		boolean result = false;
		if (wordOrPhrase == 1 && StudyPlan.isLearningWordBook(context)) {
			int bookSum = WordDatabase.getInstance(context).getSignWordCount(AppPreferences.getWordBookIndex(context));
			if (bookSum != 0) {
				result = DateUtil.calcDailyWordCount(context, wordOrPhrase, bookSum) > 0 ? false : true;
			}
		} else if (wordOrPhrase == 2 && StudyPlan.isLearningPhraseBook(context)) {
			int phraseBookSum = WordDatabase.getInstance(context).getSignWordCount(AppPreferences.getPhraseBookIndex(context));
			if (phraseBookSum != 0) {
				result = DateUtil.calcDailyWordCount(context, wordOrPhrase, phraseBookSum) > 0 ? false : true;
			}
		}
		return result;
	}


	/**
	 * 重置应用数据，相当于新开一个学习计划
	 */
	public void resetDailyProgress(Context context) {
		WordDatabase.getInstance(context).resetStudyData();
		WordDatabase.getInstance(context).getDbHelper().reload(context);
		int p;
		for (int i = 0; i < 7; i++) {
			p = AppPreferences.getIndexedValueB(context, i);
			AppPreferences.setIndexedValueA(context, p, i);
		}
	}


	/**
	 * 重置wordlog数据
	 */
	public void updateWordLogStatus(Context context) {

		WordDatabase.getInstance(context).resetWordLogs();
	}


	/**
	 * 根据用户每天背X个单词的计划给wordlog表推送数据，
	 * 同时记录今天已推送的日期
	 */
	public void pushTodayWords(Context context) {

		// Only the shortfall is pushed: the daily goal minus the unfinished entries already
		// logged, clamped at 0. A goal of 20 with 15 unfinished pushes 5; with 25 unfinished it
		// pushes 0.
		int wordShould = 0;
		int phraseShould = 0;
		wordShould = DateUtil.dailyWordGoal(context, false);
		phraseShould = DateUtil.dailyPhraseGoal(context, false);

		WordDatabase wordDatabase = WordDatabase.getInstance(context);
		int addWord, addPhrase;
		int existWordCount = wordDatabase.getUnfinishedWordCount(AppPreferences.getWordBookIndex(context));
		int existPhraseCount = wordDatabase.getUnfinishedWordCount(AppPreferences.getPhraseBookIndex(context));

		Logger.debug("原本应该推送单词：" + wordShould + "个,wordlog表中未完成的单词数:" + existWordCount);
		Logger.debug("原本应该推送词组：" + phraseShould + "个,wordlog表中未完成的词组数:" + existPhraseCount);
		addWord = (wordShould - existWordCount) > 0 ? (wordShould - existWordCount) : 0;
		addPhrase = (phraseShould - existPhraseCount) > 0 ? phraseShould- existPhraseCount: 0;

		// 存在需要重置的wordlog数据时先重置
		if (wordDatabase.countInvalidWordLogs() > 0) {
			wordDatabase.resetWordLogs();
		}

		int bookIndex = AppPreferences.getWordBookIndex(context);
		int phraseIndex = AppPreferences.getPhraseBookIndex(context);
		// Each book is pushed only while its plan is marked as learning, even if a shortfall was
		// computed.
		if (StudyPlan.isLearningWordBook(context)) {
			wordDatabase.setWordLogDegree(addWord, bookIndex);
			Logger.debug("推送单词:" + addWord + "个,wordBookIndex=" + bookIndex);
		}
		if (StudyPlan.isLearningPhraseBook(context)) {
			wordDatabase.setWordLogDegree(addPhrase, phraseIndex);
			Logger.debug("推送词组:" + addPhrase + "个,phraseBookIndex=" + phraseIndex);
		}

		// 有新推送时重置复习任务量
		if (addWord > 0 || addPhrase > 0) {
			AppPreferences.setReviewOnly(context, -1f);
		}

		// Records today's date so that updateStudyProgress skips repeat pushes on the same day.
		AppPreferences.setStudyDate(context, DateUtil.todayInt());
	}


	/**
	 * 获得复习任务并设置进SharedPreference
	 * <p/> 作用：
	 * 在统计界面和今日学习界面都需要复习任务数量，但该数值的获得需要访问数据库，
	 * 因此将数据存储起来
	 */
	public void setTodayStudyPlan(Context context) {

		Logger.debug("调用setTodayStudyPlan()");
		int currentDate = DateUtil.todayInt();
		// Here the variable holds the last review-count date. On a new day, today's new and review
		// counts are zeroed and the review count for degree 10 is cached.
		int bookIndex = AppPreferences.getReviewDate(context);
		if (bookIndex == -1 || bookIndex != currentDate) {
			AppPreferences.setTodayStudyNewWordCount(context, 0);
			AppPreferences.setTodayReviewWordCount(context, 0);
			int size = WordDatabase.getInstance(context).getReviewCountByDegree(context, 10);

			AppPreferences.setTodayShouldReviewWordCount(context, size);
			AppPreferences.setReviewDate(context, currentDate);
		}
	}


	/**
	 * 为设置currentBookIndex内容提供接口
	 */
	public void setCurrentBookId(Context context, int bookId) {
		// Writes the value straight into the word-book index without the book-id mapping that
		// saveCurrentPlanState applies.
		AppPreferences.setWordBookIndex(context, bookId);
	}

	public Word getWordItem(Context context, int id) {
		Word dataModel = null;
		dataModel = WordDatabase.getInstance(context).getWordById(id);
		return dataModel;
	}

	/**
	 * 获得多词条数据列表
	 * @param context
	 * @param wordId
	 * @return
	 */
	public List<WordRelation> getWordRecords(Context context, int wordId) {
		return WordDatabase.getInstance(context).getCollocations(wordId, 5);
	}

	/**
	 * Maps a sense degree to a counter index. 0 gives 0; values below 30, negatives included, give
	 * 1; 30 to 39 give 2; 40 to 49 give 3; 50 to 59 give 4; exactly 60 gives 5; 1000 and above
	 * give 6; and 61 to 999 give -1. For example, 20 gives 1 and 1100 gives 6.
	 */
	public static int toStageIndex(int degree) {
		int degreeType;
		if (degree == 0) {
			degreeType = 0;
		} else if(degree < 30){
			degreeType = 1;
		} else if(degree < 40){
			degreeType = 2;
		} else if(degree < 50){
			degreeType = 3;
		} else if(degree < 60){
			degreeType = 4;
		} else if(degree == 60){
			degreeType = 5;
		} else if (degree >= 1000){
			degreeType = 6;
		} else {
			degreeType = -1;
		}
		return degreeType;
	}

	/**
	 * 重新计算经验值
	 */
	public void updateWordCount(Context context) {
		int level = 0;
		WordDatabase wordDatabase = WordDatabase.getInstance(context);
		int d10 = wordDatabase.getPlanWordCount(1);
		int d30 = wordDatabase.getPlanWordCount(2);
		int d40 = wordDatabase.getPlanWordCount(3);
		int d50 = wordDatabase.getPlanWordCount(4);
		int total = wordDatabase.getLoggedWordCount();
		int overflow = wordDatabase.getSearchedWordCount();

		// Each stage is weighted by 10 more than the one before, and searched words add 10 each.
		// With d10=2, d30=1, total=3 and overflow=4: level = 20+20+150 = 190, so experience =
		// 40+190 = 230.
		level = d10 * 10 + d30 * 20 + d40 * 30 + d50 * 40 + total * 50;
		AppPreferences.setExp2(context, overflow * 10 + level);
	}


	/**
	 * 在后台线程中执行数据库任务
	 *
	 * @param mContext
	 */
	public void resetWordLogAsync(Context mContext) {
		// Starts an unnamed thread and returns at once; the caller gets no completion signal.
		new Thread(new StudyPlanTask(this, mContext)).start();
	}


	/**
	 * 清除全部正在学习的Log记录
	 *
	 * @param bookIndex 单词书INDEX
	 */
	public void clearBookWordLog(Context context, int bookIndex, Handler callback) {
		// Message 0 is sent first. On success, the database is reloaded, today's words are pushed,
		// and then either 14 is sent and a sync started (logged in) or 15 is sent (logged out). On
		// failure, message 7 carries "delete_fail".
		callback.sendEmptyMessage(0);
		int bookId = WordDatabase.getInstance(context).getBookId(bookIndex);
		boolean isSuccess = WordDatabase.getInstance(context).trySaveWord(bookId);
		Logger.debug("清除word_log表数据成功,bookId=" + bookId);
		if (isSuccess) {
			WordDatabase.getInstance(context).getDbHelper().reload(context);
			pushTodayWords(context);
			if (LoginManager.getInstance(context).isLoggedIn()) {// 如果已经登录
				//同步服务器Log记录
				Logger.debug("调用同步");
				callback.sendEmptyMessage(14);
				SyncCoordinator.getInstance(context).startSync(callback, true, false, SyncSource.FROM_OTHER);
			} else {
				callback.sendEmptyMessage(15);
				Logger.debug("没有登录，无法同步");
			}
			SettingsStore.getInstance().setStudyCountsChanged(true);
		} else {
			Message msg = new Message();
			msg.obj = "delete_fail";
			msg.what = 7;
			callback.sendMessage(msg);
		}
	}

	/**
	 * 按单词当前的状态取出对应模式下的单词
	 *
	 * @param word 单词
	 * @return 新单词
	 */
	public Word advanceWordState(Word word, Context mContext) {
		WordDatabase mWordDBHelper = WordDatabase.getInstance(mContext);
		int familiarity;
		// The word is re-read by id, so any degrees on the passed object are ignored.
		word = mWordDBHelper.getWordById(word.getWordId());
		familiarity = word.getFamiliarity();
		// Familiarity 10 with sense degree 0 yields null. For familiarity 20, the mode is picked
		// by sense degree: below 1000 gives 20, while 1000 and 1100 give themselves. Any other
		// pair keeps the stored familiarity as the mode.
		if (word.getFamiliarity() == 10
				&& word.getSenseDegree() == 0) {
			return null;
		} else if (word.getFamiliarity() == 20
				&& word.getSenseDegree() < 1000) {
			familiarity = 20;
		} else if (word.getFamiliarity() == 20
				&& word.getSenseDegree() == 1000) {
			familiarity = 1000;
		} else if (word.getFamiliarity() == 20
				&& word.getSenseDegree() == 1100) {
			familiarity = 1100;
		}
		Word newWord = mWordDBHelper.getWordByIdAndMode(word.getWordId(), familiarity);
		return newWord;
	}

	public void promoteWord(Word word, Context mContext) {
		// Moves one count in B from the word's current stage to stage 5, then has the database
		// mark the word with 7.
		int before = toStageIndex(word.getSenseDegree());
		AppPreferences.setIndexedValueB(mContext, AppPreferences.getIndexedValueB(
				mContext, before) - 1, before);
		AppPreferences.setIndexedValueB(mContext, AppPreferences.getIndexedValueB(
				mContext, 5) + 1, 5);

		SettingsStore.getInstance().setStudyCountsChanged(true);
		WordDatabase.getInstance(mContext).markMastered(word, 7);
		ProgressNotifier.getInstance().notifyProgress(0);
		ProgressNotifier.getInstance().notifyProgress(1);
	}

	public void markWordMastered(Word word, Context mContext) {// R*->M
		// Moves one count in B from the word's current stage to stage 6. The word is then stored
		// with sense 1000 and familiarity 20, the pair advanceWordState maps to mode 1000.
		int before = toStageIndex(word.getSenseDegree());
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						6) + 1, 6);// M+1
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext, before) - 1, before);
		SettingsStore.getInstance().setStudyCountsChanged(true);

		word.setSenseDegree(1000);
		WordDatabase.getInstance(mContext).updateSenseDegree(word);
		word.setFamiliarity(20);
		WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(), 20);

		ProgressNotifier.getInstance().notifyProgress(0);
		ProgressNotifier.getInstance().notifyProgress(2);
	}

	public void resetWordToNew(Word word, Context mContext) {
		// Sets degrees back to 10/10 without touching any stage counter.
		word.setSenseDegree(10);
		WordDatabase.getInstance(mContext).updateSenseDegree(word);
		word.setFamiliarity(10);
		WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(),
				10);
		ProgressNotifier.getInstance().notifyProgress(0);
	}

	public void markWordReviewing(Word word, Context mContext) {
		// Moves one count from stage 5 to stage 1 and stores sense 20, which toStageIndex places
		// in stage 1.
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						5) - 1, 5);
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						1) + 1, 1);
		SettingsStore.getInstance().setStudyCountsChanged(true);

		word.setSenseDegree(20);
		WordDatabase.getInstance(mContext).updateSenseDegree(word);
		word.setFamiliarity(10);
		WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(),
				10);
		ProgressNotifier.getInstance().notifyProgress(0);
		ProgressNotifier.getInstance().notifyProgress(1);
	}

	public void markWordForgotten(Word word, Context mContext) {
		// Moves one count from stage 6 back to stage 1, with the same 20/10 degrees as
		// markWordReviewing.
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						6) - 1, 6);// M-1
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						1) + 1, 1);
		SettingsStore.getInstance().setStudyCountsChanged(true);

		word.setSenseDegree(20);
		WordDatabase.getInstance(mContext).updateSenseDegree(word);
		word.setFamiliarity(10);
		WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(),
				10);
		ProgressNotifier.getInstance().notifyProgress(0);
		ProgressNotifier.getInstance().notifyProgress(2);
	}

	public void promoteWordToExpert(Word word, Context mContext) {
		// Moves one count from stage 5 to stage 6 with sense 1000.
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						6) + 1, 6);// M+1
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						5) - 1, 5);
		SettingsStore.getInstance().setStudyCountsChanged(true);

		word.setSenseDegree(1000);
		WordDatabase.getInstance(mContext).updateSenseDegree(word);
		word.setFamiliarity(20);
		WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(),
				20);

		ProgressNotifier.getInstance().notifyProgress(1);
		ProgressNotifier.getInstance().notifyProgress(2);
	}

	public void markWordAdvanced(Word word, Context mContext) {
		// Same counter move as promoteWordToExpert, but stores sense 1100. Both land in stage 6
		// and are told apart only by advanceWordState.
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						6) + 1, 6);// M+1
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						5) - 1, 5);
		SettingsStore.getInstance().setStudyCountsChanged(true);

		word.setSenseDegree(1100);
		WordDatabase.getInstance(mContext).updateSenseDegree(word);
		word.setFamiliarity(20);
		WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(),
				20);

		ProgressNotifier.getInstance().notifyProgress(1);
		ProgressNotifier.getInstance().notifyProgress(2);
	}

	public void graduateWord(Word word, Context mContext) {
		// Moves one count from stage 0 straight to stage 6; unlike the other moves, no progress
		// listener is notified.
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext,
						6) + 1, 6);// M+1
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext, 0) - 1, 0);
		SettingsStore.getInstance().setStudyCountsChanged(true);

		word.setSenseDegree(1000);
		WordDatabase.getInstance(mContext).updateSenseDegree(word);
		word.setFamiliarity(20);
		WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(),
				20);
	}

	/**
	 * 恢复正在学单词，没有wordLog记录时新增一条
	 *
	 * @param word
	 * @param mContext
	 */
	public void restoreWordToLearning(Word word, Context mContext) {
		// The word's current stage is decremented only when it already belongs to the book. Stage
		// 1 is always incremented, and a word-log row is inserted when none exists.
		int degreeType = StudyPlanManager.toStageIndex(word.getSenseDegree());
		// （1）如果该单词本来就在该单词书中，那么减少一个对应类型的数目
		if(WordDatabase.getInstance(mContext).hasWordInBook(mContext, word.getWordId()))
			AppPreferences.setIndexedValueB(mContext,
					AppPreferences.getIndexedValueB(mContext, degreeType) - 1, degreeType);
		// （2）增加级别1的数目
		AppPreferences.setIndexedValueB(mContext,
				AppPreferences.getIndexedValueB(mContext, 1) + 1, 1);

		SettingsStore.getInstance().setStudyCountsChanged(true);

		word.setSenseDegree(20);
		word.setFamiliarity(10);
		if (WordDatabase.getInstance(mContext).hasWordLog(word.getWordId())) {
			WordDatabase.getInstance(mContext).updateSenseDegree(word);
			WordDatabase.getInstance(mContext).updateWordDegree(word.getWordId(), 10);
		} else {
			WordDatabase.getInstance(mContext).insertWordLog(word);
		}

		ProgressNotifier.getInstance().notifyProgress(0);
		ProgressNotifier.getInstance().notifyProgress(1);
		ProgressNotifier.getInstance().notifyProgress(2);
	}

}
