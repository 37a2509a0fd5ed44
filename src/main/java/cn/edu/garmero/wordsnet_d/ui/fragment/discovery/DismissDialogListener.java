/*
 * Closes the fragment's askLoginDialog and sets the field to null without opening any screen,
 * unlike the login and register handlers.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final StudyHomeFragment fragment;

    DismissDialogListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.askLoginDialog.dismiss();
        fragment.askLoginDialog = null;
    }
}
