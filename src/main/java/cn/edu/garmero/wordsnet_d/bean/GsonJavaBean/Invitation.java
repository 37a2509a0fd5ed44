/*
 * Pairs a RelativeUser with three integer counts: invitorGainZmd, beInvitedGainZmd and
 * gainedPunchcount.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 * 邀请关系
 */
public class Invitation {
    public RelativeUser relativeUser;
    public int invitorGainZmd;
    public int beInvitedGainZmd;
    public int gainedPunchcount;
}
