package cn.edu.garmero.wordsnet_d.chat.domain;

/**
 * 好友请求的类型
 */
public enum RequestType {
    /** 对方请求加我为好友 */
    BEINVITEED,
    /** 对方同意了我的好友请求 */
    BEAGREED
}
