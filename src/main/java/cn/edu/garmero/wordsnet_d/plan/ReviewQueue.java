/*
 * Drives a playback queue of Word items whose head is the word being played. Each next() call
 * finishes the current head and replays it until its test count reaches the stored repeat count.
 * After that, a word in a group pass (sortPosition above 0) is scheduled further back by
 * stageIntervals; any other word goes to the end and has its review time and voice degree saved.
 * Words without audio are dropped as they reach the head. Setting suspended puts the current word
 * back at the head without counting it.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import java.util.List;

public class ReviewQueue {
    /**
     * Indexed by unitIndex after it is incremented, so a grouped word goes back 4 places, then 8,
     * and so on.
     */
    final int[] stageIntervals = {0, 4, 8, 16, 32, 64};
    public static int shortDelay = 1000;
    public static int longDelay = 3000;

    private List<Word> queue;
    private int stepIndex = -1;
    private int repeatCount = 0;
    private boolean firstPass = true;
    private Context context;
    private WordDatabase db;
    private Word current = null;
    public boolean suspended;
    private int mode;

    public ReviewQueue(List<Word> words, Context context, int mode) {
        super();
        this.context = context;
        this.queue = words;
        db = WordDatabase.getInstance(context);
        this.mode = mode;
    }

    public void setQueue(List<Word> queue) {
        this.queue = queue;
        stepIndex = -1;
        repeatCount = 0;
        firstPass = true;
    }

    /**
     * @return boolean 是否还有下一个单词
     */
    public boolean next() {

        // The first call has no current word and only reads the head; later calls assume current
        // is still at index 0.
        if (current != null) {
            queue.remove(0);
            if (!suspended) {
                // With a repeat count of 3, testTimes 0 and 1 replay the word at the head; at 2 it
                // is reset to 0 and moved on.
                if (current.getTestTimes() < AppPreferences
                        .getHuanboRepeatCount(context) - 1) {
                    queue.add(0, current);
                    current.setTestTimes(current.getTestTimes() + 1);
                } else {
                    current.setTestTimes(0);
                    if (current.getSortPosition() > 0) {// 在词组队列中
                        // With sortPosition 2, unitIndex 0 becomes 1 and the word goes 4 places
                        // back, then 2 and 8 places back. On the next finish it equals 2, leaves
                        // the group pass and is saved.
                        if (current.getUnitIndex() < current.getSortPosition()) {
                            scheduleNextStage();
                        } else if (current.getUnitIndex() == current
                                .getSortPosition()) {
                            current.setSortPosition(0);// 从词组队列中移除
                            current.setUnitIndex(0);
                            // In mode -1 a word is no longer requeued once its learned count
                            // reaches 3; other modes always requeue it.
                            if ((mode == -1 && current.getLearnedCount() < 3)
                                    || mode != -1) {
                                queue.add(current);
                            }
                            saveCurrent();
                        }

                    } else {
                        // 不是词组队列
                        current.incrementLearnedCount();
                        if ((mode == -1 && current.getLearnedCount() < 3)
                                || mode != -1) {
                            insertAt(queue.size(), current);
                        }
                        saveCurrent();
                    }
                }
            } else {
                // suspended
                insertAt(0, current);
            }
        }
        if (queue.size() == 0) {
            current = null;
            return false;
        } else {
            current = queue.get(0);
            // 判断是否有音频，没有音频则跳过该单词
            if (!WordDatabase.getInstance(context).hasAudio(context,
                    this.getCurrent().getWordId())) {
                current = null;
                queue.remove(0);
                return next();
            }
            return true;
        }
    }

    /**
     * 把最后一个词，放到下一个词的位置
     */
    public void postponeCurrent() {
        if (queue.size() != 0) {
            // The last word becomes current at the head, so the next next() call treats it as the
            // word just played.
            current = queue.get(queue.size() - 1);
            if (current != null) {
                queue.remove(current);
                queue.add(0, current);
            }

        }
    }

    public Word getCurrent() {
        return current;
    }

    public void incrementCount() {
        current.setListIndex(current.getListIndex() + 1);
    }

    public void resetCurrent() {
        current.setSortPosition(2);
        addScore(4);
        current.setUnitIndex(0);
        current.incrementLearnedCount();
        // testTimes is set to the last repeat, so the next next() call skips replays and starts
        // the group pass at unitIndex 0 with sortPosition 2.
        current.setTestTimes(AppPreferences.getHuanboRepeatCount(context) - 1);
    }

    void scheduleNextStage() {
        current.setUnitIndex(current.getUnitIndex() + 1);
        insertAt(stageIntervals[current.getUnitIndex()], current);
    }

    void insertAt(int position, Word word) {
        if (position < queue.size()) {
            queue.add(position, word);
        } else {
            queue.add(word);
        }
    }

    public void addScore(int n) {
        if (current != null) {
            current.setVoiceDegree(current.getVoiceDegree() + n);
        }
    }

    void saveCurrent() {
        if (current != null) {
            // Today is stamped as the review time before the voice degree is saved.
            current.setLastReviewTime(DateUtil.todayInt());
            db.updateVoiceDegree(current);
        }
    }

}
