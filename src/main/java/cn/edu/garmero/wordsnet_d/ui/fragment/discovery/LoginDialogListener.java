/*
 * Login button of the ask-login dialog: it closes the fragment's askLoginDialog, sets the field to
 * null, and then opens LoginActivity in LOGIN mode with the fragment's activity as context.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginMode;

class LoginDialogListener implements View.OnClickListener {
    final StudyHomeFragment fragment;

    LoginDialogListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.askLoginDialog.dismiss();
        fragment.askLoginDialog = null;
        LoginActivity.startWithLoginType(fragment.activity, LoginMode.LOGIN);
    }
}
