/*
 * Menu callback for the account screen: item 0 closes the dialog and syncs data, and item 1 closes
 * it and logs out; any other index leaves the dialog open.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Dialog;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

class PasswordDialogCallback implements DialogCallback {
    final PersonalAccountActivity activity;

    PasswordDialogCallback(PersonalAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                activity.syncData();
                break;

            case 1:
                dialog.dismiss();
                activity.logout();
                break;

            default:
                break;
        }
    }
}
