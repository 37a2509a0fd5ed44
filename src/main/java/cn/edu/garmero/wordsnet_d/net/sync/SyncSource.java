/*
 * Where a sync began; FROM_LOGIN enables the merge rerun and the first-sync reset.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

/**
 * 同步来源：登录、注册、其他
 *
 *
 */
public enum SyncSource {
    FROM_LOGIN, FROM_REGISTER, FROM_OTHER
}
