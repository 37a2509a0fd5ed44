/*
 * Dismisses the activity's writing window on click, doing the same work as the close listener but
 * for another view.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewDismissClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewDismissClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.writeWindow.dismiss();
    }
}
