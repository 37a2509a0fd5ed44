/*
 * Cancel handler for the trial confirm PopupDialog: a click only dismisses that dialog, leaving
 * the activity and any trial state untouched.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

/**
 * Closes the trial confirm dialog and does nothing else.
 */
class TrialDialogCancelListener implements View.OnClickListener {
    final StudyExtandActivity activity;
    final PopupDialog dialog;

    TrialDialogCancelListener(StudyExtandActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
