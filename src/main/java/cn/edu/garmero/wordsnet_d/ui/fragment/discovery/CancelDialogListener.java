/*
 * Click handler for a PopupDialog button that only closes the dialog it was built with; the stored
 * fragment reference is not read here.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class CancelDialogListener implements View.OnClickListener {
    final StudyHomeFragment fragment;
    final PopupDialog dialog;

    CancelDialogListener(StudyHomeFragment fragment, PopupDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
