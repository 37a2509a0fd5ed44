/*
 * Closes the fragment's recommendZhimiDialog and then sets that field to null, so the fragment no
 * longer holds the closed dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final StudyHomeFragment fragment;

    CloseDialogListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recommendZhimiDialog.dismiss();
        fragment.recommendZhimiDialog = null;
    }
}
