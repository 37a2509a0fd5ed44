/*
 * Confirm handler for the "too easy" dialog. It closes the dialog, marks the current item as too
 * easy, and stores the checkbox state as the preference that controls this hint.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ExamRunConfirmClickListener2 implements View.OnClickListener {

    final ExamRunActivity activity;

    final CheckBox checkBox;

    ExamRunConfirmClickListener2(ExamRunActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.dialog = null;
        // markTooEasy runs only after the dialog reference is cleared.
        activity.markTooEasy();
        // The checked state is saved as the flag that decides whether this hint is shown.
        AppPreferences.setShowSetToTooeasyHint(activity, checkBox.isChecked());
    }
}
