/*
 * Closes the resource-package dialog screen through closeActivity when cancel is tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ResPackCancelListener implements View.OnClickListener {
    final ResPackDialogActivity activity;

    ResPackCancelListener(ResPackDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
