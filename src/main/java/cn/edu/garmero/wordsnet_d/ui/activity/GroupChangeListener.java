/*
 * Receives group events from the chat SDK and turns class join applications and their outcomes
 * into notifications on the main activity. An accepted application also reloads class info so the
 * small-class page shows the new membership. Group invitations are only logged.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.util.Logger;

import com.easemob.EMGroupChangeListener;

public class GroupChangeListener implements EMGroupChangeListener {

    final MainActivity mainActivity;

    public GroupChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter,
                                     String reason) {
        // 有群邀请
        Logger.info("onInvitationReceived " + groupId);
    }

    @Override
    public void onInvitationAccpted(String groupId, String inviter, String reason) {

    }

    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {

    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {

    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {

    }

    @Override
    public void onApplicationReceived(String groupId, String groupName,
                                      String applyer, String reason) {
        // For a join application, the applicant is shown by student number together with the class
        // name.
        mainActivity.showNotification("学号" + applyer + " 申请加入小班：" + groupName);
    }

    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
        mainActivity.showNotification("成功加入小班" + groupName);
        // 刷新小班主页面
        mainActivity.loadClassInfo();
    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName,
                                      String decliner, String reason) {
        // A decline only notifies the user; unlike an acceptance, it does not reload class info.
        mainActivity.showNotification("你被拒绝加入小班" + groupName);
    }

}
