/*
 * Holds a review session as a list of DegreeTracker items whose head is the current word. Mode 10
 * loads forgotten words. Mode 20 loads time-locked words and starts ReviewListLoader to append the
 * rest in the background; any other mode leaves the list empty. Each answer method removes the
 * head and then either finishes the word, reporting to the ExamReviewActivity that must be the
 * Context, or puts it back maxCount places later.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamReviewActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ReviewQuestionQueue {

    /**
     * In mode 10 this is the number of forgotten words loaded; in mode 20 it is the logged word
     * count from the database, not the list size; otherwise it is 0.
     */
    private int total;
    /**
     * LinkedList shared with ReviewListLoader, which appends from another thread; each call on it
     * is synchronized.
     */
    List<DegreeTracker> items = Collections.synchronizedList(new LinkedList<DegreeTracker>());
    /**
     * Reinsert position: with more than 9 items the word returns after 9 others; otherwise it goes
     * to the end.
     */
    public int maxCount = 9;
    Context context;
    WordDatabase db;
    int mode;

    public ReviewQuestionQueue(Context ctx, int reviewMode) {
        super();
        context = ctx;
        mode = reviewMode;
        db = WordDatabase.getInstance(context);
        loadItems();
    }


    void loadItems() {
        if (mode == 10) {
            List<Word> wordList = db.getForgottenWords();
            for (int i = 0; i < wordList.size(); i++) {
                Word word = wordList.get(i);
                DegreeTracker item = new DegreeTracker(word, context);
                items.add(item);
            }

            total = wordList.size();
        } else if (mode == 20) {

            List<Word> wordList = db.getTimeLockedWords();// 带时间锁的单词
            for (int i = 0; i < wordList.size(); i++) {
                Word word = wordList.get(i);
                DegreeTracker item = new DegreeTracker(word, context);
                items.add(item);
            }
            ReviewListLoader loader = new ReviewListLoader(this);
            loader.start();// 在后台线程加载其余单词
            total = db.getLoggedWordCount();
        }

    }

    /**
     * Returns the head without removing it, or null when the list is empty.
     */
    public DegreeTracker peek() {
        if (items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    /**
     * Finishes the word: removes it, tells the activity, then renews its time lock in the
     * database.
     */
    public void markLearned(DegreeTracker item) {
        if (items.size() > 0) {
            items.remove(0);
        }
        ((ExamReviewActivity) context).onWordDone();
        db.updateTimeLock(item.getWord());
    }

    public void onForgot(DegreeTracker item) {
        if (items.size() > 0) {
            items.remove(0);
        }
        // In mode 20 a forgotten word leaves the session, goes back to reviewing through
        // StudyPlanManager and is reported as done; in other modes it only returns to the queue.
        if (mode == 20) {

            Word advancedWord = StudyPlanManager.getInstance().advanceWordState(
                    item.getWord(), context);

            if (advancedWord != null) {
                StudyPlanManager.getInstance()
                        .markWordReviewing(advancedWord, context);
                Toast.makeText(context, item.getWordText() + "已降级为生词", Toast.LENGTH_SHORT)
                        .show();
            }
            ((ExamReviewActivity) context).onWordDone();
        } else {
            insertItemAt(maxCount, item);
        }
    }

    public void onTooEasy(DegreeTracker item) {
        if (items.size() > 0) {
            items.remove(0);
        }
        ((ExamReviewActivity) context).onWordDone();
        // The toast appears only when advanceWordState returns a word, while the activity has
        // already been told in every case.
        Word advancedWord = StudyPlanManager.getInstance().advanceWordState(
                item.getWord(), context);
        if (advancedWord != null) {
            StudyPlanManager.getInstance().promoteWordToExpert(advancedWord, context);
            Toast.makeText(context, item.getWordText() + "已设为太简单", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 再来一次: the word leaves the head of the queue and comes back after maxCount other items,
     * in every mode; nothing is recorded for it.
     */
    public void retry(DegreeTracker item) {
        if (items.size() > 0) {
            items.remove(0);
        }
        insertItemAt(maxCount, item);
    }

    void insertItemAt(int position, DegreeTracker item) {
        // For example, position 9 with 4 items appends the word at index 4.
        if (position < items.size()) {
            items.add(position, item);
        } else {
            items.add(item);
        }
    }

    public int getTotal() {
        return total;
    }


}
