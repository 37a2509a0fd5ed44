/*
 * Click listener on the trial popup. It sets the loading dialog's text to an in-progress trial
 * message, asks the product manager for the free trial and closes the popup.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class TrialPurchaseClickListener implements View.OnClickListener {
    final StudyExtandActivity activity;
    final PopupDialog dialog;

    TrialPurchaseClickListener(StudyExtandActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("正在开通试用...");
        activity.productManager.tryFreeTrial();
        dialog.dismiss();
    }
}
