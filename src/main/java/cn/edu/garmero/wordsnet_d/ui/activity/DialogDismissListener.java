package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;

/**
 * Refreshes the settings list when a settings dialog is dismissed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingActivity activity;

    DialogDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Refreshes the list so rows show values changed in the dialog.
        activity.refreshList();
    }
}
