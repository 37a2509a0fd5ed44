/*
 * Click handler for the download dialog's cancel button; it only dismisses the PopupDialog it was
 * given, without starting anything.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

final class CancelDownloadListener
        implements android.view.View.OnClickListener {
    final PopupDialog dialog;

    CancelDownloadListener(PopupDialog popupdialog) {
        dialog = popupdialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
