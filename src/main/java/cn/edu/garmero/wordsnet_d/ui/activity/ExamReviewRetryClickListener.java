/*
 * Retries the current word through the exam manager, schedules the activity itself as a runnable,
 * and closes the popup menu.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewRetryClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewRetryClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.examManager.retry(activity.currentWord);
        // A zero delay still defers the activity's run method to a later pass of the message loop,
        // after this click handler returns.
        activity.handler.postDelayed(activity, 0);
        activity.popMenuWindow.dismiss();
    }
}
