/*
 * Confirms marking the current word as familiar. It closes the dialog, clears the activity's
 * reference to it, marks the word, and saves the checkbox state as the hint preference.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ExamRunConfirmClickListener implements View.OnClickListener {

    final ExamRunActivity activity;
    final CheckBox checkBox;

    ExamRunConfirmClickListener(ExamRunActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // The dismiss has to come first, because the dialog can no longer be reached through the
        // activity once this field is null.
        activity.dialog = null;
        activity.markFamiliar();
        // The checked state is stored as it is, without negation.
        AppPreferences.setShowSetToFamiliarHint(activity,
                checkBox.isChecked());
    }
}
