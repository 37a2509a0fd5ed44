/*
 * Background thread started by ReviewQuestionQueue in mode 20. It loads the rest of the
 * time-locked words and appends each one, wrapped as a DegreeTracker, to the tail of the owner's
 * synchronized items list while the session is already running.
 */
package cn.edu.garmero.wordsnet_d.plan;

import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.Word;

import java.util.List;

/**
 * 复习词表加载
 */
class ReviewListLoader extends Thread {

    final ReviewQuestionQueue owner;

    ReviewListLoader(ReviewQuestionQueue reviewQuestionQueue) {
        this.owner = reviewQuestionQueue;
    }

    @Override
    public void run() {
        // 加载剩余的复习词
        List<Word> wordList = owner.db.getTimeLockedWordsRest();// 带时间锁的剩余单词
        for (int i = 0; i < wordList.size(); i++) {
            Word word = wordList.get(i);
            DegreeTracker item = new DegreeTracker(word, owner.context);
            owner.items.add(item);
        }

    }

}
