/*
 * Handles the confirm button by calling VocPackDownloader.startDownloads, which launches every
 * pending pack.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

class StartDownloadClickListener implements View.OnClickListener {

    final VocPackDownloader owner;

    StartDownloadClickListener(VocPackDownloader owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startDownloads();
    }
}
