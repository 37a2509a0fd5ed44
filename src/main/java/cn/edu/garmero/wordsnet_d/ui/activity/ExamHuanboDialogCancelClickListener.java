/*
 * Cancels the popup dialog passed in at construction when the view is clicked. The activity is
 * stored too, but the click only acts on the dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ExamHuanboDialogCancelClickListener implements View.OnClickListener {

    final ExamHuanboActivity activity;
    final PopupDialog dialog;

    ExamHuanboDialogCancelClickListener(ExamHuanboActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
