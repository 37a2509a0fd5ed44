/*
 * Handles cancel for ChooseDialog. It dismisses the dialog, then clears the owner's field, so any
 * item listener that runs afterwards reads null.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

class ChooseCancelClickListener implements View.OnClickListener {
    final ChooseDialog owner;

    ChooseCancelClickListener(ChooseDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.dialog = null;
    }
}
