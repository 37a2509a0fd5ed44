/*
 * Runs a review session over words that fall into four due buckets, kept here only as counts:
 * today, within 3 days, within 7 days and later. The constructor reads those counts and the test
 * words from WordDatabase, orders the words with selectBatch and queues them in pending, whose
 * head is the current card; ReviewLoader refills the queue on a background thread when it runs
 * low. The answer handlers take the head off the queue, record the outcome in the database or
 * StudyPlanManager, and mostly call refreshProgress, so context must be an ExamConsolidateActivity
 * or the cast throws. completedCount and the bucket counts decide where retried cards go.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamConsolidateActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ReviewScheduler {

	/**
	 * Cards given onRetry and not yet answered as known; lookups use contains, so DegreeTracker
	 * equality decides matches.
	 */
	private List<DegreeTracker> retryQueue = new LinkedList<DegreeTracker>();
	/**
	 * Sizes of the four due buckets in queue order: positions 0 to todayCount-1 are today's words,
	 * the next in3DaysCount are 3-day words, and so on. onSkip lowers them.
	 */
	private int todayCount, in3DaysCount, in7DaysCount, afterCount;
	/**
	 * Cards removed as done by onAnswerKnown or onTooEasy; onSkip and onRetry leave it unchanged.
	 */
	private int completedCount = 0;
	Context context;
	WordDatabase wordDao;
	/**
	 * The running ReviewLoader, or null; startLoading starts a new one only while it is null.
	 */
	Thread loader;
	/**
	 * Set false only when the first batch selects no words.
	 */
	public boolean loaded;
	String logTag = "cn.edu.garmero.wordnet_d.test";

	public ReviewScheduler(Context context) {
		this.context = context;
		this.wordDao = WordDatabase.getInstance(context);
		initState();
	}

	/**
	 * Bucket counts are read first because selectBatch slices by them; the selected words are then
	 * queued from position 0.
	 */
	private void initState() {
		this.todayCount = wordDao.getDueTestCount();
		this.in3DaysCount = wordDao.getSoonDueCount();
		this.in7DaysCount = wordDao.getLaterDueCount();
		this.afterCount = wordDao.getFarDueCount();
		List<Word> list1 = wordDao.getTestWords();
		Logger.error("list1=" + list1.size());
		List<Word> list = selectBatch(list1, 0);
		for (int i = 0; i < list.size(); i++) {
			Word w = list.get(i);
			pending.add(new DegreeTracker(w, context));
		}
		// With ten or more words queued the loader starts at once; with fewer, nextCard starts it
		// once under three remain.
		loaded = true;
		if (list.size() <= 0) {
			loaded = false;
		} else if (list.size() >= 10) {
			this.startLoading();
		}

	}

	/**
	 * Written by this class and by ReviewLoader on its own thread; each call on it is synchronized.
	 */
	List<DegreeTracker> pending = Collections.synchronizedList(new LinkedList<DegreeTracker>());

	/**
	 * Splits the words, which start at the given queue position, by due bucket,
	 * shuffles each part and joins them in bucket order.
	 */
	final List<Word> selectBatch(List<Word> list, int position) {
		List<Word> one = null;
		List<Word> two = null;
		List<Word> three = null;
		List<Word> four = null;

		List<Word> result = new ArrayList<Word>();
		// position is the queue index of the list's first word and end is one past its last. E.g.
		// counts 5,4,3,10, position 3, four words: end 7 falls in the 3-day bucket, so words 0-1
		// are today's and words 2-3 are 3-day words.
		int end = list.size() + position;
		// Every branch's last slice ends at end minus position, which is list.size(), so all words
		// are kept and only the split points differ.
		if (position < getTodayCount()) {
			if (end < getTodayCount()) {
				one = sublistCopy(list, 0, list.size());
			} else if (end < getTodayCount() + getIn3DaysCount()) {
				int needPosition = getTodayCount() - position;
				int needEnd = end
						- getTodayCount()
						+ (getTodayCount() - position);

				one = sublistCopy(list, 0, needPosition);
				two = sublistCopy(list, needPosition,
						needEnd);
			} else if (end < getTodayCount() + getIn3DaysCount()
					+ getIn7DaysCount()) {
				// The list runs from today's bucket through the whole 3-day bucket into the 7-day
				// bucket.
				int needPosition1 = getTodayCount()
						- position;
				int needEnd1 = getIn3DaysCount() + needPosition1;
				int needEnd2 = end
						- getTodayCount()
						- getIn3DaysCount()
						+ getIn3DaysCount()
						+ (getTodayCount() - position);

				one = sublistCopy(list, 0, needPosition1);
				two = sublistCopy(list, needPosition1, needEnd1);
				three = sublistCopy(list, needEnd1, needEnd2);
			} else {
				// The list spans all four buckets: the rest of today's words, all 3-day and 7-day
				// words, then later ones.
				int needPosition1 = getTodayCount()
						- position;
				int needEnd1 = getIn3DaysCount() + needPosition1;
				int needEnd2 = getIn7DaysCount() + needEnd1;
				int needEnd3 = end
						- getTodayCount()
						- getIn3DaysCount()
						- getIn7DaysCount() + needEnd2;

				one = sublistCopy(list, 0, needPosition1);
				two = sublistCopy(list, needPosition1, needEnd1);
				three = sublistCopy(list, needEnd1, needEnd2);
				four = sublistCopy(list, needEnd2, needEnd3);
			}
		} else if (position < getTodayCount()
				+ getIn3DaysCount()) {
			// Start lies in the 3-day bucket, so the list holds no word of today's bucket.
			if (end < getTodayCount() + getIn3DaysCount()) {
				two = sublistCopy(list, 0, list.size());
			} else if (end < getTodayCount() + getIn3DaysCount()
					+ getIn7DaysCount()) {
				int needPosition1 = getTodayCount()
						+ getIn3DaysCount() - position;
				int needEnd1 = end - getTodayCount()
						- getIn3DaysCount() + needPosition1;
				two = sublistCopy(list, 0, needPosition1);
				three = sublistCopy(list, needPosition1, needEnd1);
			} else {
				int needPosition1 = getTodayCount()
						+ getIn3DaysCount() - position;
				int needEnd1 = getIn7DaysCount() + needPosition1;
				int needEnd2 = end
						- getTodayCount()
						- getIn3DaysCount() - getIn7DaysCount()
						+ needEnd1;
				two = sublistCopy(list, 0, needPosition1);
				three = sublistCopy(list, needPosition1, needEnd1);
				four = sublistCopy(list, needEnd1, needEnd2);
			}
		} else if (position < getTodayCount()
				+ getIn3DaysCount() + getIn7DaysCount()) {
			if (end < getTodayCount() + getIn3DaysCount()
					+ getIn7DaysCount()) {
				// Start and end both lie in the 7-day bucket, so the whole list is 7-day words.
				three = sublistCopy(list, 0, list.size());
			} else {
				int needPosition1 = getTodayCount()
						+ getIn3DaysCount() + getIn7DaysCount() - position;
				int needEnd1 = end - getTodayCount()
						- getIn3DaysCount() - getIn7DaysCount()
						+ needPosition1;
				three = sublistCopy(list, 0, needPosition1);
				four = sublistCopy(list, needPosition1, needEnd1);
			}
		} else {
			// Start lies past the first three buckets, so every word counts as a later one.
			four = sublistCopy(list, 0, list.size());
		}

		// Each slice is shuffled on its own, so order is random within a bucket while earlier-due
		// buckets stay first.
		if (one != null) {
			Collections.shuffle(one);
			result.addAll(one);
		}
		if (two != null) {
			Collections.shuffle(two);
			result.addAll(two);
		}
		if (three != null) {
			Collections.shuffle(three);
			result.addAll(three);
		}
		if (four != null) {
			Collections.shuffle(four);
			result.addAll(four);
		}
		return result;
	}

	/**
	 * Copies the range into a new ArrayList so that shuffling it leaves the caller's list
	 * untouched, which a subList view would not.
	 */
	private List<Word> sublistCopy(List<Word> list, int start, int end) {
		List<Word> key = list.subList(start, end);
		List<Word> temp = new ArrayList<Word>(key);
		return temp;
	}

	/**
	 * Returns the head of pending without removing it, or null when empty; the answer handlers
	 * remove it. Under three queued cards start a background refill first, so new words may arrive
	 * after this returns.
	 */
	public DegreeTracker nextCard() {
		if (pending.size() < 3) {
			startLoading();
		}
		if (pending.size() > 0) {
			logReviewState(pending.get(0).getWord());
		}
		((ExamConsolidateActivity) context).refreshProgress();
		return pending.size() > 0 ? pending.get(0) : null;
	}

	/**
	 * Marks a word too easy when it has been tested often for its age and its new interval exceeds
	 * 30 days.
	 */
	private void checkTooEasy(DegreeTracker tracker, int lastTime,
			int sysNextTime) {
		Word word = tracker.getWord();
		int studyTime = word.getStudyTime();
		int testNum = word.getTestCount();
		// The threshold starts at 24 tests and falls 7/30 per day reported by
		// DateUtil.daysSinceDate; e.g. 60 days gives 24 - 14 = 10, so 10 or more tests, and at
		// least 3, qualify.
		double testNum1 = 24 - DateUtil.daysSinceDate(studyTime + "") * (7.0 / 30.0);
		if (testNum1 <= testNum && testNum >= 3) {
			// lastTime and sysNextTime are day numbers, so this checks a gap of more than 30 days.
			if (sysNextTime - lastTime > 30) {
				markTooEasy(tracker);
			}
		}

	}

	/**
	 * A card in the retry queue just leaves it and the head of pending, with no rescheduling;
	 * otherwise the next test day is pushed out and saved.
	 */
	public void onAnswerKnown(DegreeTracker tracker) {
		if (consumeRetry(tracker)) {
			if (pending.size() > 0) {
				pending.remove(0);
				completedCount++;
			}
		} else {
			// Stored times are divided by 24*60 into day numbers comparable to
			// DateUtil.daysSinceEpoch, and multiplied back before saving.
			int sysLastTime = DateUtil.daysSinceEpoch();
			int nextTime = tracker.getWord().getNextTestTime() / 24 / 60;
			int lastTime = tracker.getWord().getLastTestTime() / 24 / 60;
			// Answered on or before the due day: next day = due day + twice the days since the
			// last test; e.g. today 100, last 90, due 103 gives 103 + 20 = 123.
			if (sysLastTime <= nextTime) {
				sysLastTime = nextTime + 2 * (sysLastTime - lastTime);
			} else {
				// Overdue: twice the old interval minus half the overdue days, at least 7, is
				// added to today; e.g. last 90, due 100, today 110 gives 20 - 5 = 15, so 125.
				int intervalDay = 2 * (nextTime - lastTime) - (sysLastTime - nextTime) / 2;
				if (intervalDay >= 7) {
					sysLastTime += intervalDay;
				} else {
					sysLastTime += 7;
				}
			}
			Word word = tracker.getWord();
			word.setTestCount(word.getTestCount() + 1);
			wordDao.updateTestCount(word);
			word.setNextTestTime(sysLastTime * 24 * 60);
			wordDao.updateNextTestTime(word);
			wordDao.updateLastTestTime(word);
			// Runs after the new schedule is saved, with both times as day numbers, and may mark
			// the word advanced.
			checkTooEasy(tracker, lastTime, sysLastTime);
			// Removal always takes index 0, so the tracker passed in is expected to be the current
			// head.
			if (pending.size() > 0) {
				pending.remove(0);
				completedCount++;
			}
			((ExamConsolidateActivity) context).refreshProgress();
			logReviewState(tracker.getWord());
		}
	}

	/**
	 * Drops the head without counting it completed and lowers the bucket at completedCount by one,
	 * keeping later bucket boundaries in line with the shorter queue. The word is demoted even if
	 * the queue was empty.
	 */
	public void onSkip(DegreeTracker tracker) {
		if (pending.size() > 0) {
			decrementBucket(getCompletedCount());
			pending.remove(0);
		}
		markDemoted(tracker);
		((ExamConsolidateActivity) context).refreshProgress();
		logReviewState(tracker.getWord());
	}

	public void onRetry(DegreeTracker tracker) {
		if (pending.size() > 0) {
			// The card is inserted before the head is removed; e.g. retryPosition 4 with
			// [A,B,C,D,E] and A current gives [A,B,C,D,A,E], then [B,C,D,A,E]. Positions of 10 or
			// more cap the index at 10.
			int retryPosition = getRetryPosition();
			if (retryPosition >= 10) {
				this.pending.add(Math.min(pending.size(), 10), tracker);
			} else {
				this.pending.add(Math.min(retryPosition, pending.size()), tracker);
			}
			pending.remove(0);
		}
		((ExamConsolidateActivity) context).refreshProgress();
		// Only the first retry touches the database; a card already in retryQueue is just moved
		// again.
		if (!isInRetry(tracker)) {
			addToRetry(tracker);
			Word word = tracker.getWord();
			word.setTestCount(word.getTestCount() + 1);
			wordDao.updateTestCount(word);
			// The next test is set seven days from today, stored in minutes.
			word.setNextTestTime((DateUtil.daysSinceEpoch() + 7) * 24 * 60);
			wordDao.updateNextTestTime(word);
			wordDao.updateLastTestTime(word);
			logReviewState(tracker.getWord());
		}
	}

	/**
	 * Suspends the word and removes the head as completed; with an empty queue nothing is
	 * suspended.
	 */
	public void onTooEasy(DegreeTracker tracker) {
		if (pending.size() > 0) {
			suspendWord(tracker);
			pending.remove(0);
			completedCount++;
		}
		((ExamConsolidateActivity) context).refreshProgress();
	}

	/**
	 * Lowers the count of the bucket containing position, so a skipped card no longer takes a
	 * slot.
	 */
	private void decrementBucket(int position) {
		switch (bucketOf(position)) {
		case TODAY:
			todayCount--;
			break;
		case IN_3_DAYS:
			in3DaysCount--;
			break;
		case IN_7_DAYS:
			in7DaysCount--;
			break;
		case AFTER_7_DAYS:
			afterCount--;
			break;
		}
	}

	/**
	 * Distance from the current position to the end of its due bucket.
	 */
	public int getRetryPosition() {
		// E.g. counts 5,4,3,10 and completedCount 6: the bucket is IN_3_DAYS, so 5 + 4 - 6 = 3.
		int position = 0;
		switch (bucketOf(getCompletedCount())) {
		case TODAY:
			position = todayCount - getCompletedCount();
			break;
		case IN_3_DAYS:
			position = todayCount + in3DaysCount - getCompletedCount();
			break;
		case IN_7_DAYS:
			position = todayCount + in3DaysCount + in7DaysCount - getCompletedCount();
			break;
		case AFTER_7_DAYS:
			position = todayCount + in3DaysCount + in7DaysCount + afterCount - getCompletedCount();
			break;
		}
		return position;
	}

	/**
	 * Goes through the StudyPlanManager singleton; a null from advanceWordState skips the
	 * promotion and the toast.
	 */
	public void suspendWord(DegreeTracker tracker) {
		Word word = StudyPlanManager.getInstance().advanceWordState(tracker.getWord(), context);
		if (word != null) {
			StudyPlanManager.getInstance().promoteWordToExpert(word, context);
			Toast.makeText(context, tracker.getWordText() + "已设为太简单", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same steps as suspendWord but calls markWordAdvanced; checkTooEasy calls it.
	 */
	public void markTooEasy(DegreeTracker tracker) {
		Word word = StudyPlanManager.getInstance().advanceWordState(tracker.getWord(), context);
		if (word != null) {
			StudyPlanManager.getInstance().markWordAdvanced(word, context);
			Toast.makeText(context, tracker.getWordText() + "已设为太简单", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same steps with markWordReviewing and a different toast; onSkip calls it.
	 */
	public void markDemoted(DegreeTracker tracker) {
		Word word = StudyPlanManager.getInstance().advanceWordState(tracker.getWord(), context);
		if (word != null) {
			StudyPlanManager.getInstance().markWordReviewing(word, context);
			Toast.makeText(context, tracker.getWordText() + "已降级为生词", Toast.LENGTH_SHORT).show();
		}
	}

	public int getCompletedCount() {
		return this.completedCount;
	}

	/**
	 * Maps a queue position to its bucket by cumulative counts; e.g. counts 5,4,3,10: position 4
	 * is TODAY, 5 is IN_3_DAYS, 12 and beyond are AFTER_7_DAYS.
	 */
	public ReviewBucket bucketOf(int position) {
		return position < todayCount ? ReviewBucket.TODAY
				: position < todayCount + in3DaysCount ? ReviewBucket.IN_3_DAYS
						: position < todayCount + in3DaysCount + in7DaysCount ? ReviewBucket.IN_7_DAYS
								: ReviewBucket.AFTER_7_DAYS;
	}

	public int getTodayCount() {
		return todayCount;
	}

	public int getIn3DaysCount() {
		return in3DaysCount;
	}

	public int getIn7DaysCount() {
		return in7DaysCount;
	}

	public int getAfterCount() {
		return afterCount;
	}

	/**
	 * Synchronized so the null check and the start happen together; a new loader can start only
	 * after the previous one has cleared loader.
	 */
	private synchronized void startLoading() {
		if (loader == null) {
			loader = new ReviewLoader(this);
			loader.start();
		}
	}

	private void addToRetry(DegreeTracker tracker) {
		retryQueue.add(tracker);
	}

	/**
	 * Removes the tracker from the retry queue and tells whether it was in it.
	 */
	private boolean consumeRetry(DegreeTracker tracker) {
		boolean wasRetry = isInRetry(tracker);
		if (wasRetry) {
			retryQueue.remove(tracker);
		}
		return wasRetry;
	}

	private boolean isInRetry(DegreeTracker tracker) {
		return retryQueue.contains(tracker);
	}

	/**
	 * Reads the word's fields back from the database by id rather than from the Word object and
	 * logs them at error level under logTag, with both test times shown as day numbers.
	 */
	public void logReviewState(Word word) {
		int wordId = word.getWordId();
		int wordTimeSet = wordDao.getWordTimeSet(wordId);
		int wordDegree = wordDao.getWordDegree(wordId);
		int wordDegree2 = wordDao.getWordSenseDegree(wordId);
		int wordLastTestTime = wordDao.getWordLastTestTime(wordId);
		int wordNestTime = wordDao.getWordNextTestTime(wordId);
		int testCount = wordDao.getWordTestCount(wordId);
		int nowTime = DateUtil.todayInt();
		long nowTime1 = DateUtil.unixMinutes() / 24 / 60;
		Logger.errorWithTag(
				logTag,
				"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n" + "当前单词            = " + word.getSpelling() + "\n"
						+ "timeSet             = " + wordTimeSet + "\n" + "熟悉度(正常值是20)  = "
						+ wordDegree + "\n" + "熟悉度2(正常值是60) = "
						+ wordDegree2 + "\n" + "lastTime            = "
						+ wordLastTestTime / 24 / 60 + "\n" + "nextTime            = "
						+ wordNestTime / 24 / 60 + "\n" + "巩固次数            = "
						+ testCount + "\n" + "现在日期            = " + nowTime + "\n"
						+ "现在日期            = " + nowTime1 + "\n"
						+ ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
	}
}
