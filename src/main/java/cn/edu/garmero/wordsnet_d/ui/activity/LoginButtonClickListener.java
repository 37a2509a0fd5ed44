/*
 * Handles the login button tap by asking the login screen to save its last page.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveLastPage();
    }
}
