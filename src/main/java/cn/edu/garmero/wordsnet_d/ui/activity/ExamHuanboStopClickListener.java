/*
 * Ends listening and leaves the activity on click, handing all the work to stopAndExit.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamHuanboStopClickListener implements View.OnClickListener {

    final ExamHuanboActivity activity;

    ExamHuanboStopClickListener(ExamHuanboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopAndExit();
    }
}
