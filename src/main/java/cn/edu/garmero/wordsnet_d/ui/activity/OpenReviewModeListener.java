/*
 * On click, constructs a StudyPlanDialog in mode 2 from the activity's bookIndex and wordCount,
 * passing the activity both as context and as the final argument.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.StudyPlanDialog;

/**
 * 以模式2打开学习计划弹框
 *
 */
class OpenReviewModeListener implements View.OnClickListener {
    final SelectStudyModeActivity activity;

    OpenReviewModeListener(SelectStudyModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new StudyPlanDialog(activity, 2, activity.bookIndex, activity.wordCount, activity);
    }
}
