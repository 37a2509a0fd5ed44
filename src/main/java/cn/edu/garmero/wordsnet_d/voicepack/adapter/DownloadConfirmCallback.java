/*
 * Handles the answer of the mobile-data confirm dialog, starting the pending download through the
 * listener's adapter, holder and pack.
 */
package cn.edu.garmero.wordsnet_d.voicepack.adapter;

import android.app.Dialog;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

class DownloadConfirmCallback implements DialogCallback {
    final VoicePackClickListener listener;

    DownloadConfirmCallback(VoicePackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(Dialog dialog, int index) {
        // Index 1 matches the second button label passed by VoicePackClickListener; every other
        // index only closes the dialog.
        if (index == 1) {
            listener.adapter.startDownload(listener.holder, listener.pack);
        }
        // Runs for both choices, so the dialog closes whether or not a download starts.
        dialog.dismiss();
    }
}
