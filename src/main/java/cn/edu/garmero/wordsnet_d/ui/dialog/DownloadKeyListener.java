/*
 * Makes the back key dismiss the download dialog and returns true to consume the event. Other keys
 * return false, so the dialog handles them normally, even in a non-cancelable flow.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DownloadKeyListener implements DialogInterface.OnKeyListener {
    final VocPackDownloader owner;

    DownloadKeyListener(VocPackDownloader owner){
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.dialog.dismiss();
            return true;
        }
        return false;
    }
}
