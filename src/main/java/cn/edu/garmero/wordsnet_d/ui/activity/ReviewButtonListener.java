/*
 * Routes clicks on ReviewActivity's buttons by comparing the clicked view against the activity's
 * button fields. Buttons that depend on a word count check it first and show a toast instead of
 * starting an exam when there are no words.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

/**
 * 复习页按钮点击事件
 *
 */
class ReviewButtonListener implements View.OnClickListener {
    final ReviewActivity activity;

    ReviewButtonListener(ReviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Comparison is by identity, so a view not held in one of these fields is ignored.
     */
    @Override
    public void onClick(View v) {
        // 复习单词
        if (v == activity.familiarWordsButton) {
            // The familiar-word count comes from indexed preference 5; a count of zero stops here
            // with a toast.
            final int reviewWordNum = AppPreferences.getIndexedValueB(activity, 5);
            if (reviewWordNum == 0) {
                Toast.makeText(activity, "没有熟词需要复习", Toast.LENGTH_SHORT).show();
                return;
            }
            // Familiar words start ExamReviewActivity with 20; recent words, below, start it with
            // 10.
            ExamReviewActivity.start(activity, 20);
        }
        else if (v == activity.reviewWordsButton) {
            final int forgottenWordCount = WordDatabase.getInstance(activity).getForgottenCount(); // 取出最近学的单词数
            if (forgottenWordCount == 0) {
                Toast.makeText(activity, "没有最近学过的单词需要复习", Toast.LENGTH_SHORT).show();
                return;
            }
            ExamReviewActivity.start(activity, 10);
        }
        else if (v == activity.studyNewWordsButton) {
            // Only words at degree 10 are counted; with none, the add-learning picker opens
            // instead.
            final int newWordCount = WordDatabase.getInstance(activity).getNewWordCountByDegree(10);
            if (newWordCount > 0)
                activity.showUnfinishedDialog(newWordCount);
            else
                activity.showNewWordsDialog();
        }
        else if (v == activity.studyOldWordsButton) {
            // Old-word study skips any count check and goes straight to ExamRunActivity with
            // arguments 10 and 1, whereas ReviewConfirmListener passes 10 and 0.
            ExamRunActivity.start(activity, 10, 1);
        }
        else if (v == activity.startSpellButton) { // 拼写测试
            ExamSpellActivity.start(activity);
        }
        else if (v == activity.startHuanboButton) { // 幻波测试
            ExamHuanboActivity.start(activity);
        }
        else if (v == activity.regularImage) { // 复习规则
            activity.showRegularDialog(v);
        }
    }
}
