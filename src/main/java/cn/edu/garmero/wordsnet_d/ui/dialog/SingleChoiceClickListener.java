/*
 * Adapts a list-item click to DialogCallback.onItemClick, passing the dialog and the index that
 * was picked.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    final DialogCallback callback;

    SingleChoiceClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast works because the dialogs that use this listener come from AlertDialog.Builder,
        // and AlertDialog is a Dialog.
        callback.onItemClick((Dialog) dialog, which);
    }
}
