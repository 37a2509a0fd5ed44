/*
 * Cancels the owning PayDialog's dialog when the cancel button is tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

class PayCancelClickListener implements View.OnClickListener {
    final PayDialog owner;

    PayCancelClickListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancel();
    }
}
