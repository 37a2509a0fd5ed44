/*
 * Dismisses the activity's writing popup on click. The popup is held as a field of the activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamRunDismissDialogClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunDismissDialogClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the writing popup.
        activity.writePopup.dismiss();
    }
}
