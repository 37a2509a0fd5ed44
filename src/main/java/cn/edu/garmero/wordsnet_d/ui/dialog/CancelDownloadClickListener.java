/*
 * Handles the cancel button of the download prompt. It dismisses the dialog first, which detaches
 * the downloader's listeners, then sends -110 to the handler.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener {

    final VocPackDownloader owner;

    CancelDownloadClickListener(VocPackDownloader owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.notifyHandler(-110);
    }
}
