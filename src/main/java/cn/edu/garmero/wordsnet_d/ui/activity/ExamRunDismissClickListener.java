/*
 * Dismisses the activity's current dialog when clicked. Unlike the confirm listener, it leaves the
 * activity's dialog field set.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunDismissClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunDismissClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the set-to-too-easy dialog.
        activity.dialog.dismiss();
    }
}
