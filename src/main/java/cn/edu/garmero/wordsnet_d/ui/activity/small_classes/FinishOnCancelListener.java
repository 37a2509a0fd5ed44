/*
 * Finishes the activity when the attached dialog is cancelled, so cancelling that dialog also
 * leaves the screen it belongs to.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final MySmallClassActivity activity;

    FinishOnCancelListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
