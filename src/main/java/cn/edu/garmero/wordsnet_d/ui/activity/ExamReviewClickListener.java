/*
 * Leaves the review exam on click by calling the activity's exitExam method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitExam();
    }
}
