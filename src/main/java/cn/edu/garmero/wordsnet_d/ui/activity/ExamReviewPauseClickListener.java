/*
 * Forwards the click to the writing view's recordWord method. What that method does is left
 * entirely to the view.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewPauseClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewPauseClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Plays the word's sound.
        activity.writeView.recordWord();
    }
}
