/*
 * Each login origin carries the SyncSource that LoginFragmentManager.startSync hands to
 * SyncCoordinator.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import cn.edu.garmero.wordsnet_d.net.sync.SyncSource;

/**
 * 登录的来源：账号密码登录，或注册成功后的自动登录。决定保存哪种登录数据以及同步的来源。
 */
public enum LoginConstant {
    LOGIN(SyncSource.FROM_LOGIN),
    REGISTER(SyncSource.FROM_REGISTER);

    public final SyncSource syncSource;

    LoginConstant(SyncSource syncSource) {
        this.syncSource = syncSource;
    }
}
