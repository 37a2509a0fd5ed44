/*
 * Closes the given PopupDialog on click; nothing else in the activity is touched.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

/**
 * Dismisses the popup dialog when clicked.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final SettingPlanActivity activity;
    final PopupDialog dialog;

    DialogDismissClickListener(SettingPlanActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
