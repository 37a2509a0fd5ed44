/*
 * Serves a phrase quiz session from two queues of WordProgress: new items (score 0) come first,
 * then review items (score 1). The constructor fills both queues from WordDatabase. For larger
 * review plans it also starts a ReviewLoader2 thread that appends more review items later.
 * nextQuestion only peeks at a head, and the caller must then report that same item to
 * onRightAnswer, onWrongAnswer or skipQuestion. Those methods remove the head of the queue
 * matching its score and either finish the item through showResult or put it back into the review
 * queue. The Context must be an ExamDYActivity, because results are handed to it by cast.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DYQuestionQueue {

    /**
     * Every item added here has score 0, and items are only ever removed from index 0.
     */
    private List<WordProgress> newQuestions = new LinkedList<>();//所有新题
    private List<WordProgress> reviewQuestions = Collections.synchronizedList(new LinkedList<WordProgress>());//所有复习题
    WordDatabase db;
    private WordProgress current = null;
    /**
     * An old review item goes back in at this index, so nine other review items come before it;
     * when the queue is shorter, it goes to the end.
     */
    private int reviewInsertIndex = 9;//复习词重新插入复习队列的位置
    private Context context;

    public DYQuestionQueue(Context ctx) {
        super();
        context = ctx;
        db = WordDatabase.getInstance(ctx);
        initQuestions();
    }


    private void initQuestions() {
        List<Word> newWords = db.getDyWordLearning();
        Collections.shuffle(newWords);
        for (Word word : newWords) {
            newQuestions.add(new WordProgress(word, context, 0));
        }
        // The plan's remaining review count decides how many review words load now and whether a
        // background load is started.
        int degree = PhrasePlanManager.getInstance().getRemainingCount(context);//根据计划确定复习单词的数量

        // Both branches run the same synchronous fetch. Only the larger case also starts
        // ReviewLoader2, which asks for a page with degree - 5, so a degree of 12 gives 7.
        if (degree <= 5) {
            List<Word> newReviewWords = db.getDyWordReviewList(degree);//新的复习词表
            addReviewWords(newReviewWords);
        } else {
            List<Word> newReviewWords = db.getDyWordReviewList(degree);//新的复习词表
            addReviewWords(newReviewWords);

            // The loader appends to reviewQuestions from its own thread while this queue may read
            // and remove from it on the calling thread; each call on the list is synchronized.
            ReviewLoader2 loader = new ReviewLoader2(this, degree);
            loader.start();//在后台线程加载其余复习词
        }
    }

    /**
     * Called from the constructor and from ReviewLoader2's thread. Each batch is shuffled on its
     * own and appended after the existing items, all tagged score 1.
     */
    void addReviewWords(List<Word> newReviewWords) {
        Collections.shuffle(newReviewWords);
        for (Word word : newReviewWords) {
            reviewQuestions.add(new WordProgress(word, context, 1));
        }
    }

    /**
     * 下一题
     * 先取新词，新词取完后取复习词
     */
    public WordProgress nextQuestion() {
        Logger.debug("nextQuestion中,newDYQuestionList.size="
                + newQuestions.size() + ",reviewDYQuestionList.size="
                + reviewQuestions.size());
        // The head is returned but not removed, so calling this twice without an answer returns
        // the same item.
        if (newQuestions.size() > 0) {
            Logger.debug("nextQuestion中,取新词");
            current = newQuestions.get(0);
        } else if (reviewQuestions.size() > 0) {
            Logger.debug("nextQuestion中,取复习词");
            current = reviewQuestions.get(0);
        } else {
            current = null;
        }
        return current;
    }

    public int getProgress() {
        return current.getLevel().getStage();
    }

    // 当前处理的都是队首的题目
    public void onRightAnswer(WordProgress dyQuestion) {
        Logger.debug("调用rightAnswer");
        // The score tells which queue the item came from, and the head of that queue is removed on
        // the assumption that it is this item.
        if (dyQuestion.getScore() == 0) {
            Logger.debug("dyQuestion是新词");
            newQuestions.remove(0);
        } else if (dyQuestion.getScore() == 1) {
            Logger.debug("dyQuestion是复习的词");
            reviewQuestions.remove(0);
        }
        if (dyQuestion == null) {
            Logger.debug("dyQuestion为空");
            return;
        }
        dyQuestion.upgrade();
        // After upgrade, an enabled level ends the item with the level's reward; otherwise its
        // progress is reloaded and it goes back into review.
        if (dyQuestion.getLevel().isEnabled()) {// this question is correct for all levels
            showResult(dyQuestion, dyQuestion.getLevel().getReward());
        } else {
            dyQuestion.loadProgress();
            insertIntoReview(dyQuestion);
        }
    }

    /**
     * 答错时处理，未结束的题插入到复习队列
     *
     * @param dyQuestion
     */
    public void onWrongAnswer(WordProgress dyQuestion) {
        Logger.debug("调用wrongAnswer");
        if (dyQuestion.getScore() == 0) {
            newQuestions.remove(0);
        } else if (dyQuestion.getScore() == 1) {
            reviewQuestions.remove(0);
        }
        if (dyQuestion != null) {
            dyQuestion.advance();
            // After advance, a locked level ends the item with the level's extra value; otherwise
            // it is put back into review like an unfinished correct answer.
            if (dyQuestion.getLevel().isLocked()) {// this question is wrong for all levels
                showResult(dyQuestion, dyQuestion.getLevel().getExtra());
            } else {
                dyQuestion.loadProgress();
                insertIntoReview(dyQuestion);
            }
        }
    }

    /**
     * 更新单词测试时间，并把结果交给界面
     *
     * @param dyQuestion
     * @param result
     */
    void showResult(WordProgress dyQuestion, int result) {
        // The test time is written to the database before the result reaches the activity.
        db.updateDyWordLastTestTime(dyQuestion.getWord());
        ((ExamDYActivity) context).recordAnswer(result);
    }


    /**
     * 插入到复习队列中
     *
     * @param dyQuestion
     */
    void insertIntoReview(WordProgress dyQuestion) {

        if (dyQuestion.getScore() == 0) {//新词
            Logger.info("调用addQuestion,dyQuestion为新词");
            // The new item becomes a review item here, so later answers remove it from
            // reviewQuestions.
            dyQuestion.setScore(1);
            //随机插入到复习队列中
            int index = (int) (Math.random() * reviewQuestions.size());
            Logger.debug("要插入的位置:" + index);
            reviewQuestions.add(index, dyQuestion);
        } else {//旧词，直接插入到复习队列
            Logger.info("调用addQuestion,dyQuestion为复习词，复习队列的size="
                    + reviewQuestions.size());
            if (reviewInsertIndex < reviewQuestions.size()) {
                reviewQuestions.add(reviewInsertIndex, dyQuestion);
            } else {
                reviewQuestions.add(dyQuestion);
            }
        }
    }

    /**
     * 根据dyquestion的类型（新词复习），从队列中删除dyQuestion，并进入下一词
     *
     * @param dyQuestion
     */
    public void skipQuestion(WordProgress dyQuestion) {
        // 跳过的是状态0还是1
        if (dyQuestion.getScore() == 0) {//跳过新词
            if (newQuestions.size() > 0) {
                newQuestions.remove(0);
            }
        } else if (dyQuestion.getScore() == 1) {//跳过复习词
            if (reviewQuestions.size() > 0)
                reviewQuestions.remove(0);
        }

        // A skip counts as a finished item with the fixed result 10.
        showResult(dyQuestion, 10);
    }

}
