package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewPauseClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewPauseClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Pauses the write view animation.
        activity.writeView.pause();
    }
}
