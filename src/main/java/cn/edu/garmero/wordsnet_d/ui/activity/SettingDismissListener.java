package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;

/**
 * Stops any playback and refreshes the settings list when a dialog is dismissed.
 */
class SettingDismissListener implements DialogInterface.OnDismissListener {
    final SettingActivity activity;

    SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any preview is stopped on dismissal so sound does not outlive the dialog.
        if (activity.player != null && activity.player.isPlaying()) {
            activity.player.pause();
            activity.player.stop();
        }
        // Refreshes the list so rows reflect whatever was chosen.
        activity.refreshList();
    }
}
