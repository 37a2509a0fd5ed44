/*
 * Five sharing platforms listed as plain constants with no attached data.
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

public enum SharePlatform {
    wechat,wechatTimeline,QQ,QZone,weibo;
}
