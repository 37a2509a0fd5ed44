/*
 * Sends a tap on the right-hand button to PayDialog.onConfirm, which either buys or opens
 * recharging.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

class PayConfirmClickListener implements View.OnClickListener {
    final PayDialog owner;

    PayConfirmClickListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onConfirm();
    }
}
