/*
 * Dismisses the activity's writing window when clicked. The window is held by the activity, not by
 * this listener.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewCloseClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewCloseClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.writeWindow.dismiss();
    }
}
