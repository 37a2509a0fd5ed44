package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.io.Serializable;

/**
 * 我的个人信息类
 * uid 用户id标识
 * nickname 昵称
 * avatar 头像地址/资源名
 * rank 个人总排名
 * exp 个人经验
 */
public class PersonalInfo implements Serializable{
    public int uid;
    public String nickname;
    public String avatar;
    /**
     * Rank across all users, not within one class.
     */
    public int rank;
    public int exp;
}
