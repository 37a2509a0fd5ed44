/*
 * Starts the login screen from the resource-package dialog through LoginActivity.start.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ResPackLoginListener implements View.OnClickListener {
    final ResPackDialogActivity activity;

    ResPackLoginListener(ResPackDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(activity);
    }
}
