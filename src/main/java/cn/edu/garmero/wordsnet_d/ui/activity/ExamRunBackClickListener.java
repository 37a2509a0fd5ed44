/*
 * Shows the error report on click by calling the activity's showErrorReport method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunBackClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunBackClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorReport();
    }
}
