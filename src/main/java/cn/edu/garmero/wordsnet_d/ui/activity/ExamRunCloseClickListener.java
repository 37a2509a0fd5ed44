/*
 * Click handler that closes the exam activity's dialog and clears its reference, so code that
 * tests activity.dialog for null sees it as gone.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunCloseClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunCloseClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be non-null here; the field is nulled only after dismissing it.
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
