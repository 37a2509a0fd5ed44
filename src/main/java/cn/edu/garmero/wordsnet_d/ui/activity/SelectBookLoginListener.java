/*
 * Sends the user from a SelectBookActivity dialog to LoginActivity and then dismisses that dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginFragmentManager;

class SelectBookLoginListener implements View.OnClickListener {
    final SelectBookActivity activity;
    final PopupDialog dialog;

    SelectBookLoginListener(SelectBookActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is set on LoginFragmentManager before LoginActivity starts, so it is
        // already in place when login begins.
        LoginFragmentManager.setLoginListener(activity.loginListener);
        LoginActivity.start(activity);
        dialog.dismiss();
    }
}
