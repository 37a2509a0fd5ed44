/*
 * Keeps the phrase study plan in AppPreferences. The stored values are the chosen book id and
 * daily number, the per-day review counters, a last study day, a review date, and two parallel
 * sets of six per-stage counters written through setIndexedValueD and setIndexedValueDA. setupPlan
 * stores a new plan and refreshes it. updateDailyProgress, once per calendar day, pushes new
 * phrases into the log and copies the D counters into the DA counters; ensureTodayPlan then resets
 * the daily review counters when the review date is not today. The stage methods move one word
 * between the D counters and update its database record. A value of -1 in the book id and date
 * preferences means unset.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingsStore;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class PhrasePlanManager {

    private static PhrasePlanManager instance;

    /**
     * Created on the first call and then shared by every caller.
     */
    public static PhrasePlanManager getInstance() {
        if (instance == null) {
            instance = new PhrasePlanManager();
        }
        return instance;
    }

    // 设置短语单词计划
    public void setupPlan(Context context, int dybookId, int dyWordNum) {
        AppPreferences.setDybookId(context, dybookId);
        AppPreferences.setDybookEveryDayNumber(context, dyWordNum);
        WordDatabase db = WordDatabase.getInstance(context);
        int unlearnDYWordCount = db.getUnlearnedCount(dybookId);

        Logger.debug("短语添加前,unlearnDYWordCount=" + unlearnDYWordCount
                + ",oldNewDYWordsFmDegree=" + AppPreferences.getIndexedValueD(context, 0)
                + ",oldDYWordsFmDegree=" + AppPreferences.getIndexedValueDA(context, 0));

        // Slot 0 of both counter sets gets the book's unlearned count, so stage 0 starts as
        // everything not yet learned.
        AppPreferences.setIndexedValueD(context, unlearnDYWordCount, 0);
        AppPreferences.setIndexedValueDA(context, unlearnDYWordCount, 0);
        Logger.debug("短语添加后,oldNewWordsFmDegree="+AppPreferences.getIndexedValueD(context, 0)
                + ",oldWordsFmDegree=" + AppPreferences.getIndexedValueDA(context, 0));
        refreshPlan(context);
    }

    /**
     * 已设置短语计划时推送短语，并重置DyWordReviewDate后重新设置当天计划
     */
    private void refreshPlan(Context context) {
        // -1 means no book is chosen; then nothing is pushed, but the change flag is still raised.
        if (AppPreferences.getDybookId(context) != -1) {// 判断是否设置单词计划
            pushPhrases(context);// 推送短语
            // Clearing the review date makes ensureTodayPlan recompute today's counters even if it
            // already ran today.
            AppPreferences.setDywordReviewDate(context, -1);
            ensureTodayPlan(context);// 设置当天学习计划
        }
        SettingsStore.getInstance().setPhraseCountsChanged(true);
    }

    // 设置当天学习计划
    public void ensureTodayPlan(Context context) {
        int today = DateUtil.todayInt();
        int lastReviewDate = AppPreferences.getDywordReviewDate(context);
        Logger.debug("设置当天学习计划,today=" + today + ",lastReviewDate=" + lastReviewDate);
        // Once today is stored as the review date, later calls on the same day change nothing.
        if (lastReviewDate == -1 || lastReviewDate != today) {// 今天第一次学习，需要设置DyWordReviewDate，TodayStudyDywordCount等
            // 今天已学
            AppPreferences.setTodayStudyNewDywordCount(context, 0);
            // 复习
            AppPreferences.setTodayHasReviewDywordCount(context, 0);
            WordDatabase db = WordDatabase.getInstance(context);
            // Today's review target is taken from the database on the first call of the day and
            // then kept, while the done counter is reset to 0.
            int dyWordCount = db.getDyWordReviewCount(context);
            AppPreferences.setTodayShouldReviewDywordCount(context, dyWordCount);
            AppPreferences.setDywordReviewDate(context, today);
        }
    }

    /**
     * 新的一天推送短语并拷贝各阶段数量，然后设置当天学习计划
     */
    public void updateDailyProgress(Context context) {
        int today = DateUtil.todayInt();
        int lastStudyDay = AppPreferences.getDybookLastStudyDay(context);
        // pushPhrases sets lastStudyDay to today, so a second call on the same day skips both the
        // push and the copy.
        if (lastStudyDay == -1 || lastStudyDay != today) {
            pushPhrases(context);
            // 将今天new的单词进行拷贝，算作old
            for (int i = 0; i < 6; ++i) {
                // Copies each of the six stage counters from the D set to the DA set, so DA holds
                // the counts as of the first call of the day.
                AppPreferences.setIndexedValueDA(context, AppPreferences.getIndexedValueD(context, i), i);
            }
        }
        ensureTodayPlan(context);//设置当天学习计划
    }

    /**
     * 推送新词
     */
    private void pushPhrases(Context context) {
        WordDatabase db = WordDatabase.getInstance(context);
        flushDb(db);// 清理短语记录
        // 获取dybook和每日学习数量
        int dyBookId = AppPreferences.getDybookId(context);
        int everyDayStudy = AppPreferences
                .getDybookEveryDayNumber(context);
        int unLearnDYWordCount = db.getUnlearnedCount(dyBookId);//获取未学习单词总数

        // The push is capped by what is left: with 20 per day and 7 unlearned, 7 are added; with 0
        // unlearned, none are.
        int addWordNum = everyDayStudy <= unLearnDYWordCount ? everyDayStudy
                : unLearnDYWordCount;
        // 推送短语
        db.addDyWordsToLog(context, addWordNum);
        Logger.debug("推送短语:" + addWordNum + "个");
        AppPreferences.setDybookLastStudyDay(context, DateUtil.todayInt());
    }


    /**
     * Pushes phrases and resets today's review target and done count, but leaves the review date
     * untouched.
     */
    public void restartPlan(Context context) {
        // 推送单词
        PhrasePlanManager.getInstance().pushPhrases(
                context);
        WordDatabase db = WordDatabase.getInstance(context);
        // 设置今天需要复习单词
        int reviewTotal = db.getDyWordReviewCount(context);
        AppPreferences.setTodayShouldReviewDywordCount(context,// 复习
                reviewTotal);
        // 设置今天已复习单词
        AppPreferences.setTodayHasReviewDywordCount(context,// 复习
                0);
    }


    // 剩余短语数量
    public int getRemainingCount(Context context) {
        int remaining = AppPreferences
                .getTodayShouldReviewDywordCount(context)
                - AppPreferences
                .getTodayHasReviewDywordCount(context);
        // Clamped at zero, so a target of 12 with 15 done gives 0, not -3.
        return remaining < 0 ? 0 : remaining;
    }

    // 清除学习计划
    public void clearPlan(Context context) {
        // Every plan preference returns to -1, which refreshPlan, ensureTodayPlan,
        // updateDailyProgress and loadDailyCounts all treat as unset.
        Logger.debug("清除短语学习计划");
        // 复习需要重置DyWordReviewDate
        AppPreferences.setDywordReviewDate(context, -1);
        // 清除短语书
        AppPreferences.setDybookId(context, -1);

        AppPreferences.setDybookEveryDayNumber(context, -1);

        AppPreferences.setDybookLastStudyDay(context, -1);
    }

    // 清除用户相关的数据
    public void clearAllPhraseData(Context context) {
        Logger.debug("清除短语相关数据");
        clearPlan(context);
        // All six slots of both counter sets are zeroed after clearPlan and before the database
        // log is cleared.
        for (int i = 0; i < 6; ++i) {
            AppPreferences.setIndexedValueDA(context, 0, i);
            AppPreferences.setIndexedValueD(context, 0, i);
        }
        WordDatabase db = WordDatabase.getInstance(context);
        db.clearDyWordLogs();
        SettingsStore.getInstance().setPhraseCountsChanged(true);
    }

    /**
     * @param dyWord
     * @param context
     */
    public void advanceToStage1(Word dyWord, Context context) {
        moveBetweenStages(0, 1, context, dyWord);
    }

    public void skipToStage5(Word dyWord, Context context) {
        moveBetweenStages(0, 5, context, dyWord);
    }

    public void advanceToStage2(Word dyWord, Context context) {
        moveBetweenStages(1, 2, context, dyWord);
    }

    public void advanceToStage3(Word dyWord, Context context) {
        moveBetweenStages(2, 3, context, dyWord);
    }

    public void advanceByLevelTo4(Word dyWord, Context context) {
        // The source stage comes from the word's current degree, so a word in any stage can move
        // straight to 4.
        int from = stageOf(dyWord);
        moveBetweenStages(from, 4, context, dyWord);
    }

    public void advanceByLevelTo5(Word dyWord, Context context) {
        int from = stageOf(dyWord);
        moveBetweenStages(from, 5, context, dyWord);
    }

    public void advanceStage4To5(Word dyWord, Context context) {
        moveBetweenStages(4, 5, context, dyWord);
    }

    public void demoteWord(Word dyWord, Context context) {
        // Moves the counters from stage 5 to 1 and sets degree 10, which stageOf also maps to
        // stage 1, then saves the degree.
        moveBetweenStages(5, 1, context, dyWord);
        dyWord.setDegree(10);
        WordDatabase db = WordDatabase.getInstance(context);
        db.updateDyWordDegree(dyWord);
    }

    public void masterWord(Word dyWord, Context context) {
        moveBetweenStages(4, 5, context, dyWord);
        // Degree 100 maps to stage 5 in stageOf, which matches the counter move from 4 to 5.
        dyWord.setDegree(100);
        WordDatabase db = WordDatabase.getInstance(context);
        db.updateDyWordDegree(dyWord);
    }

    // 由单词的熟悉度得到所在阶段
    private int stageOf(Word dyWord) {
        // Only the listed degrees map to stages 1 to 5; any other value, such as 0 or 15, counts
        // as stage 0.
        switch (dyWord.getDegree()) {
            case 5:
            case 10:
            case 11:
                return 1;
            case 20:
            case 21:
                return 2;
            case 30:
            case 31:
                return 3;
            case 60:
            case 61:
                return 4;
            case 99:
            case 100:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Moves one unit of count between two of the six D slots, raises the change flag and updates
     * the word's time set in the database. The DA set is not touched.
     */
    private void moveBetweenStages(int from, int to, Context context, Word dyWord) {
        // 从dyWordsOfDegree中移除
        AppPreferences.setIndexedValueD(context, AppPreferences.getIndexedValueD(context, from) - 1,
                from);

        AppPreferences.setIndexedValueD(context, AppPreferences.getIndexedValueD(context, to) + 1, to);

        SettingsStore.getInstance().setPhraseCountsChanged(true);

        WordDatabase db = WordDatabase.getInstance(context);

        db.updateDyWordTimeSet(dyWord.getWordId());


    }

    /**
     * onlyUpdateWhenExpired=true 时，只有当日期变化时候才执行。
     *
     * @param context
     * @param dybookId
     * @param onlyUpdateWhenExpired
     */
    public void loadDailyCounts(Context context, int dybookId, boolean onlyUpdateWhenExpired) {
        // With the flag set, counters reload only on a day after a recorded study day; an unset
        // day (-1) or today returns early.
        if (onlyUpdateWhenExpired) {
            int lastStudyDay = AppPreferences.getDybookLastStudyDay(context);
            int today = DateUtil.todayInt();
            if (lastStudyDay == -1 || lastStudyDay == today) {
                return;
            }
        }
        WordDatabase db = WordDatabase.getInstance(context);
        int unlearnDybookCount = db.getUnlearnedCount(dybookId);
        // Slot 0 is recounted from the book and slots 1 to 5 from database counts by type; all six
        // are then copied into the DA set.
        AppPreferences.setIndexedValueD(context, unlearnDybookCount, 0);
        AppPreferences.setIndexedValueD(context, db.getDyWordCountByType(1), 1);
        AppPreferences.setIndexedValueD(context, db.getDyWordCountByType(2), 2);
        AppPreferences.setIndexedValueD(context, db.getDyWordCountByType(3), 3);
        AppPreferences.setIndexedValueD(context, db.getDyWordCountByType(4), 4);
        AppPreferences.setIndexedValueD(context, db.getDyWordCountByType(5), 5);
        for (int i = 0; i < 6; ++i) {
            AppPreferences.setIndexedValueDA(context, AppPreferences.getIndexedValueD(context, i), i);
        }
    }

    private void flushDb(WordDatabase db) {
        db.deleteZeroDyWordLogs();
    }

}
