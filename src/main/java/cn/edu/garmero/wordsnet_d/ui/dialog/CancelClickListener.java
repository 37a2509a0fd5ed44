/*
 * Cancels the ShareDialog's dialog through shareDialog.cancel() when the bound view is tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.shareDialog.cancel();
    }
}
