/*
 * Click handler that calls dismiss on the PopupDialog it was built with; CancelDialogListener is
 * the variant that calls cancel instead.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

/**
 * 关闭弹框
 *
 */
class DismissDialogListener implements View.OnClickListener {
    final ReviewActivity activity;
    final PopupDialog dialog;

    DismissDialogListener(ReviewActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
