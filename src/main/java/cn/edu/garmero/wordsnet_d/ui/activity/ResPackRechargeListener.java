/*
 * Opens the recharge screen with request code 100, so this activity receives the result code that
 * RechargePayResultHandler sets.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

class ResPackRechargeListener implements View.OnClickListener {
    final ResPackDialogActivity activity;

    ResPackRechargeListener(ResPackDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        activity.startActivityForResult(intent, 100);
    }
}
