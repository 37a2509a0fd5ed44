/*
 * Forwards the click to the writing view's recordWord method. What that records or plays is up to
 * the view.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunPauseClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunPauseClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Plays the word's sound.
        activity.writeView.recordWord();
    }
}
