/*
 * Negative-button handler for the batch-mark confirmation dialog. It only dismisses the dialog, so
 * the selected words stay as they were.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;

class BatchMarkCancelListener implements DialogInterface.OnClickListener {

    final BatchMarkClickListener parent;

    BatchMarkCancelListener(BatchMarkClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
