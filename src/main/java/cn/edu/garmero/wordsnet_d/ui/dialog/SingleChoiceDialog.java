/*
 * Wraps an AlertDialog.Builder so callers can set up a single-choice list, an OK button and a
 * dismiss listener before the dialog exists. The builder holds everything until the first show(),
 * which creates the dialog once and reuses it afterwards. A dismiss listener may be set before or
 * after that point.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

/**
 * 单选对话框：标题、单选列表和一个按钮。点选一项即回调，是否关闭由回调决定；按钮总是关闭对话框。
 */
public class SingleChoiceDialog {

    /**
     * Read only by the first show(), so later changes to the builder never reach a dialog that
     * already exists.
     */
    private final AlertDialog.Builder builder;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Null until the first show().
     */
    private Dialog dialog;

    /**
     * @param checkedItem the item shown as chosen, -1 for none
     */
    public SingleChoiceDialog(Context context, String title, String[] items, int checkedItem, DialogCallback callback) {
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, new SingleChoiceClickListener(callback));
    }

    /**
     * @param listener called before the dialog closes; may be null
     */
    public void setOkButton(String text, DialogInterface.OnClickListener listener) {
        // Must be called before the first show(), because the builder is not read again after
        // create().
        builder.setPositiveButton(text, listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Kept here so a listener set before show() is still attached when the dialog is created.
        dismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void show() {
        if (dialog == null) {
            // Created only once; later calls to show() reopen the same dialog with its previous
            // choice.
            dialog = builder.create();
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();
    }
}
