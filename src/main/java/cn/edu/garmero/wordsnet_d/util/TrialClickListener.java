/*
 * Confirm handler for the trial dialog. It flags the request so VipStatusListener can offer the
 * resource pack download, asks ChargePic for the free trial, and dismisses the dialog.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class TrialClickListener implements View.OnClickListener {
    final ChargePicController controller;
    final PopupDialog dialog;

    TrialClickListener(ChargePicController controller, PopupDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        controller.trialRequested = true;
        controller.waitDialog.setMessage("正在开通试用...");
        ChargePic.getInstance(controller.context).tryFreeTrial();

        dialog.dismiss();
    }
}
