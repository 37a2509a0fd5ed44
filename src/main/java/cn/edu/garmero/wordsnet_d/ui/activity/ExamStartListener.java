/*
 * Click handler that opens the exam screen for the words book's current mode, passing the mode
 * value unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamStartListener implements View.OnClickListener {

    final WordsBookActivity activity;

    ExamStartListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExamHuanboActivity.start(activity.activityContext, activity.mode);
    }
}
