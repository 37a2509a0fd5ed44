/*
 * Runs on every dismissal of the download dialog, whatever the cause. It logs the event and lets
 * VocPackDownloader detach from DownloadClient and PackManager.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.content.DialogInterface;

import cn.edu.garmero.wordsnet_d.util.Logger;

class DownloadDismissListener implements DialogInterface.OnDismissListener {

    final VocPackDownloader owner;

    DownloadDismissListener(VocPackDownloader owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.error("to dismiss");
        owner.onDialogDismissed();
    }
}
