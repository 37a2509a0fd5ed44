/*
 * Cancel-button handler for the trial unlock dialog: clicking only dismisses the dialog, and the
 * controller reference is kept without being used.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class DialogDismissListener implements View.OnClickListener {
    final ChargePicController controller;
    final PopupDialog dialog;

    DialogDismissListener(ChargePicController controller, PopupDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
