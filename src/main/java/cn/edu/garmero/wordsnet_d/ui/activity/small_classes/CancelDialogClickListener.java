/*
 * Click handler that only closes the given popup dialog; the activity reference is stored but
 * onClick never reads it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class CancelDialogClickListener implements View.OnClickListener {
    final SmallClassCreateActivity activity;
    final PopupDialog dialog;

    CancelDialogClickListener(SmallClassCreateActivity smallClassCreateActivity, PopupDialog popupDialog) {
        this.activity = smallClassCreateActivity;
        this.dialog = popupDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
