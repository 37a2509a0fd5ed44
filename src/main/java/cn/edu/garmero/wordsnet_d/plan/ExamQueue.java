/*
 * Keeps the ordered question queue for one exam run and decides where each answered question goes
 * next. loadQuestions fills the synchronized list from WordDatabase and finishes either inline or
 * on a LoadQuestionsThread. onQuestionsLoaded then tallies the counts and notifies the activity.
 * The head of the list is the current question: nextQuestion reads it without removing it, and
 * each answer or skip call removes index 0 before acting. An unfinished question is reinserted
 * retryIndex places back, while a finished one is recorded through recordAnswerAndShow. Both
 * onQuestionsLoaded and recordAnswerAndShow cast the Context to ExamRunActivity, so the queue must
 * be built with that activity.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ExamQueue {

    private Context context;
    /**
     * Insert position for an answered question that is not yet finished, so nine other questions
     * come before it again; if fewer remain, insertQuestion appends it instead.
     */
    private int retryIndex = 9;

    private int examType;

    private int unitId;

    private WordDatabase examDao;

    /**
     * Synchronized because LoadQuestionsThread can append while the UI side reads and removes;
     * iteration still has to hold the list's lock, as onQuestionsLoaded does.
     */
    private List<DegreeTracker> questionList = Collections.synchronizedList(new LinkedList<DegreeTracker>());

    private DegreeTracker currentQuestion = null;


    public ExamQueue(int examType, int unitId, Context context) {
        this.examType = examType;
        this.unitId = unitId;
        this.context = context;
        examDao = WordDatabase.getInstance(context);
    }

    /**
     * Returns the sequence of the current question's level, so nextQuestion must have returned a
     * non-null question first; a null level is reported as an analytics event carrying the word
     * text.
     */
    public int getCurrentQuestionType() {
        if (currentQuestion.getLevel() == null) {
            UmengEventReporter.reportEvent(context, "question mode null:" + currentQuestion.getWordText());

        }
        return this.currentQuestion.getLevel().getSequence();
    }

    /**
     * Peeks rather than polls: the question stays at index 0 until onRightAnswer, onWrongAnswer or
     * skipQuestion removes it, so repeated calls return the same item.
     */
    public DegreeTracker nextQuestion() {
        if (questionList.size() > 0) {
            currentQuestion = questionList.get(0);
        } else {
            currentQuestion = null;
        }
        return currentQuestion;
    }

    /**
     * Tallies filled by onQuestionsLoaded; this class only increments them, so a second load adds
     * to the earlier totals.
     */
    public int partialCount = 0;
    public int pendingCount = 0;

    /**
     * Removes the head, which is taken to be the question just answered, and raises its degree. If
     * the new level is a checkpoint, the result is recorded with that level's degree change;
     * otherwise the question is refreshed and requeued retryIndex places back.
     */
    public void onRightAnswer(DegreeTracker question) {
        Logger.debug("调用rightAnswer");
        if (questionList.size() > 0) {
            questionList.remove(0);
        }
        if (question != null) {
            question.upgradeDegree();
            if (question.getLevel().isCheckpoint()) {
                recordAnswerAndShow(question, question.getLevel().getDegreeChange());
            } else {
                question.refresh();
                insertQuestion(retryIndex, question);// 回答正确后，何时再问一遍
            }
        }
    }

    /**
     * Mirror of onRightAnswer: the degree is lowered, and the answer is recorded only when the
     * level reached is final, using the level's ordinal as the score.
     */
    public void onWrongAnswer(DegreeTracker question) {
        Logger.debug("调用wrongAnswer");
        if (questionList.size() > 0) {
            questionList.remove(0);
        }
        if (question != null) {
            question.downgradeDegree();
            if (question.getLevel().isFinal()) {
                recordAnswerAndShow(question, question.getLevel().getOrdinal());
            } else {
                question.refresh();
                insertQuestion(retryIndex, question);// 回答错误后，何时再问一遍
            }
        }
    }

    /**
     * Drops the head and records the question with a fixed score of 10, leaving its degree
     * unchanged.
     */
    public void skipQuestion(final DegreeTracker question) {
        if (questionList.size() > 0) {
            questionList.remove(0);
        }
        recordAnswerAndShow(question, 10);
    }

    /**
     * Does nothing unless examType is 10. In review-only mode, only words with a sense degree of
     * 20 or more are queued. If nothing qualifies, the second word set is loaded and counted
     * synchronously on the calling thread. Otherwise that load runs on LoadQuestionsThread while
     * the first batch is already available to nextQuestion.
     */
    public void loadQuestions() {
        if (examType == 10) {
            boolean isFirstStudy = AppPreferences.isFirstTimeStudyNewBook(context);
            List<Word> sw = examDao.getStudyWords(context, examType, unitId, isFirstStudy);
            Collections.shuffle(sw);
            for (int i = 0; i < sw.size(); i++) {
                Word word = sw.get(i);
                if (AppPreferences.isReviewOnly(context)) {
                    if (word.getSenseDegree() >= 20) {
                        questionList.add(new DegreeTracker(word, context));
                    }
                } else {
                    questionList.add(new DegreeTracker(word, context));
                }
            }
            if (questionList.size() <= 0) {
                Logger.debug("进入到allQuestionList.size()=0");
                loadQuestionsFromDb(isFirstStudy);
                onQuestionsLoaded();
            } else {
                new LoadQuestionsThread(ExamQueue.this, isFirstStudy).start();
            }
        }
    }

    /**
     * Appends the getStudyWordsPart words after those already queued, shuffled and filtered by the
     * same review-only rule as loadQuestions.
     */
    void loadQuestionsFromDb(boolean isFirstStudy) {
        List<Word> sw = examDao.getStudyWordsPart(context, examType, unitId, isFirstStudy);
        Collections.shuffle(sw);
        for (int i = 0; i < sw.size(); i++) {
            Word word = sw.get(i);
            if (AppPreferences.isReviewOnly(context)) {
                if (word.getSenseDegree() >= 20) {
                    questionList.add(new DegreeTracker(word, context));
                }
            } else {
                questionList.add(new DegreeTracker(word, context));
            }
        }
    }

    /**
     * Sorts queued words by sense degree. A degree of 20 or more that is not a multiple of 10
     * counts as pending, so 25 counts but 30 does not. A degree from 1 to 19 counts as partial,
     * and 0 counts nowhere.
     */
    public void onQuestionsLoaded() {
        synchronized (this.questionList) {
            for (DegreeTracker q : this.questionList) {
                Word word = q.getWord();
                if (word.getSenseDegree() >= 20) {
                    if (word.getSenseDegree() % 10 != 0) {
                        pendingCount++;
                    }
                } else if (word.getSenseDegree() > 0 && word.getSenseDegree() < 20) {
                    partialCount++;
                }
            }
        }
        ((ExamRunActivity) context).refreshMiddleCount();
    }

    /**
     * Stamps the word's last test time in the database before handing the score to the activity.
     */
    public void recordAnswerAndShow(DegreeTracker question, int degree) {
        examDao.updateLastTestTime(question.getWord());
        ((ExamRunActivity) context).onWordScored(degree);
    }

    /**
     * Inserts at idx when it lies inside the list, else appends; with 4 questions left and idx 9,
     * the question lands at index 4.
     */
    public void insertQuestion(int idx, DegreeTracker question) {
        if (idx < questionList.size()) {
            questionList.add(idx, question);
        } else {
            questionList.add(question);
        }
    }

}
