/*
 * Click handler that dismisses the given PopupDialog. WordInnerFragment attaches it to the got-it
 * button of its error dialog after showing that dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class DialogDismissListener implements View.OnClickListener {
    final WordInnerFragment fragment;
    final PopupDialog dialog;

    DialogDismissListener(WordInnerFragment wordInnerFragment, PopupDialog popupDialog) {
        fragment = wordInnerFragment;
        dialog = popupDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
