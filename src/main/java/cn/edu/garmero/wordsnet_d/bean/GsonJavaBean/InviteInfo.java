/*
 * Groups two invitation flags, the single invitor entry and a list of Invitation entries.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.util.List;

/**
 * 邀请关系
 */
public class InviteInfo {
    public boolean beInvited;
    public boolean canbeInvited;
    public Invitation invitor;
    public List<Invitation> invitations;
}
