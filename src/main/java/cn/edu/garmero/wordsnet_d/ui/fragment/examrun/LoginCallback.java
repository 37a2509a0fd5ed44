/*
 * Login listener registered when a user who is not logged in taps check-in. When login finishes,
 * it closes the exam activity unless mergeData is true, and then unregisters the fragment's login
 * listener.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import cn.edu.garmero.wordsnet_d.callback.ToggleListener;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginFragmentManager;
import cn.edu.garmero.wordsnet_d.util.Logger;

class LoginCallback implements ToggleListener {

    private final RestFragment fragment;

    LoginCallback(RestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean mergeData) {
        Logger.debug("登录完成,不合并数据");

        if(!mergeData)
            fragment.activity.finish();

        // This reads the fragment's field rather than this, so it removes whichever listener
        // updateView created most recently.
        LoginFragmentManager.removeLoginCallback(fragment.loginCallback);
    }
}
