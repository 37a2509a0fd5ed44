/*
 * Dismisses the popup dialog passed in at construction when clicked. The stored activity is not
 * touched by the click.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ExamRunDialogDismissClickListener implements View.OnClickListener {

    final ExamRunActivity activity;
    final PopupDialog dialog;

    ExamRunDialogDismissClickListener(ExamRunActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
