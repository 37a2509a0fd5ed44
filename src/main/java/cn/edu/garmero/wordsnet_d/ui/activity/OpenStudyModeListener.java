/*
 * Same as OpenReviewModeListener but passes mode 1 to StudyPlanDialog, with the activity's
 * bookIndex and wordCount read at click time.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.StudyPlanDialog;

/**
 * 以模式1打开学习计划弹框
 *
 */
class OpenStudyModeListener implements View.OnClickListener {
    final SelectStudyModeActivity activity;

    OpenStudyModeListener(SelectStudyModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new StudyPlanDialog(activity, 1, activity.bookIndex, activity.wordCount, activity);
    }
}
