/*
 * Click handler that calls cancel on the PopupDialog it was built with, whereas
 * DismissDialogListener calls dismiss on the same kind of dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

/**
 * 取消弹框回调
 *
 */
class CancelDialogListener implements View.OnClickListener {
    final ReviewActivity activity;
    final PopupDialog dialog;

    CancelDialogListener(ReviewActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
