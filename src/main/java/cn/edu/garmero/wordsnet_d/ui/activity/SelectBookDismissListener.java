/*
 * Click handler for SelectBookActivity that dismisses the PopupDialog it was constructed with, the
 * same action DismissDialogListener takes for ReviewActivity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class SelectBookDismissListener implements View.OnClickListener {
    final SelectBookActivity activity;
    final PopupDialog dialog;

    SelectBookDismissListener(SelectBookActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
