/*
 * Holds a related user's nickname and an access token string.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 * 关联用户
 */
public class RelativeUser {
    public String nickName;
    public String accessToken;
}
