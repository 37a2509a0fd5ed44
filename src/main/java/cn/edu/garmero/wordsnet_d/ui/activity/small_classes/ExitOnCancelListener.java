/*
 * Cancel listener that finishes the whole activity when its dialog is cancelled, for example with
 * the back key, instead of only closing the dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    final MySmallClassActivity activity;

    ExitOnCancelListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
