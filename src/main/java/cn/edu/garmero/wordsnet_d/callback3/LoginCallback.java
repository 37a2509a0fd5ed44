/*
 * Callback that receives a LoginMode value through its onLogin method.
 */
package cn.edu.garmero.wordsnet_d.callback3;

import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginMode;

public interface LoginCallback {
    void onLogin(LoginMode mode);
}
