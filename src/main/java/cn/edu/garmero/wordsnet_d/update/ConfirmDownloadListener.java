/*
 * Click handler for the download dialog's confirm button: it starts the named wordbook's download
 * through CustomWordbookManager, then dismisses the dialog.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

final class ConfirmDownloadListener
        implements android.view.View.OnClickListener {
    final String wordbookName;
    final PopupDialog dialog;

    ConfirmDownloadListener(String s, PopupDialog popupdialog) {
        wordbookName = s;
        dialog = popupdialog;
    }

    public void onClick(View view) {
        // Goes through the static instance field, which only getInstance sets, so getInstance must
        // have run before the user confirms.
        CustomWordbookManager.instance.startDownload(wordbookName);
        dialog.dismiss();
    }
}
