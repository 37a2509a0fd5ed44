/*
 * Click handler that dismisses the exam activity's dialog and clears the field, leaving everything
 * else unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunDismissClickListener2 implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunDismissClickListener2(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field is nulled after the dismiss so that no later code closes the same dialog
        // twice.
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
