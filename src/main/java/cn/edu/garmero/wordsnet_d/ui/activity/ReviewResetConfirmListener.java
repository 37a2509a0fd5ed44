/*
 * Confirms extra learning: sets review-only to -1.0F, passes activity.addLearnCount, as chosen
 * through AddLearnCountListener, to StudyPlanManager.resetNewWordsDegree, then starts
 * ExamRunActivity with 10 and 0 and finishes ReviewActivity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;

/**
 * 确认加量学习
 *
 */
class ReviewResetConfirmListener implements DialogInterface.OnClickListener {
    final ReviewActivity activity;
    ReviewResetConfirmListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.setReviewOnly(activity, -1.0F);
        StudyPlanManager.getInstance().resetNewWordsDegree(activity, activity.addLearnCount);
        ExamRunActivity.start(activity, 10, 0);
        activity.finish();
    }
}
