/*
 * Forwards the click straight to the writing view's reset method. No state in the activity is
 * changed here.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewPlayClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewPlayClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts the spelling exercise over.
        activity.writeView.reset();
    }
}
