/*
 * Register button of the ask-login dialog: it closes askLoginDialog, sets the fragment's field to
 * null, and then opens LoginActivity in REGISTER mode. It differs from LoginDialogListener only in
 * the mode.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginMode;

class RegisterDialogListener implements View.OnClickListener {
    final StudyHomeFragment fragment;

    RegisterDialogListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.askLoginDialog.dismiss();
        fragment.askLoginDialog = null;
        LoginActivity.startWithLoginType(fragment.activity, LoginMode.REGISTER);
    }
}
