/*
 * One button serves two steps, chosen by the activity's restShown flag read at click time. The
 * listener itself keeps no state.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunPlayClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunPlayClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.restShown)
            // exam not finished, finish exam now
            activity.finishExam();
        else
            // exam finished, exit
            activity.exitExam();
    }
}
