/*
 * Turns the class-info JSON reply into activity state and then refreshes the screen. It parses the
 * reply with Gson, copies the current user's sign-in flag and rebuilds memberMap. It then derives
 * membership and selfMember, stores the last game time, and calls updateMembershipView,
 * bindClassInfo and refreshMembers in that order. Any exception on the way, such as a parse
 * failure or a null member field, shows a toast, opens MainActivity and closes this screen.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;

import java.util.Iterator;

class MySmallClassInfoResponseListener implements Listener {
    final MySmallClassActivity activity;

    MySmallClassInfoResponseListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleClassInfo((String) response);
    }

    public void handleClassInfo(String classInfoStr) {
        Logger.info("我的小班:" + classInfoStr);
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        try {
            this.activity.classInfo = gson.fromJson(classInfoStr, MySmallClassInfo.class);
            this.activity.signedToday = this.activity.classInfo.member.isSign;
            // memberMap is cleared before it is refilled, so entries from an earlier load do not
            // remain. Keys are "11" plus the uid, so a member with uid 42 is stored under "1142".
            this.activity.memberMap.clear();
            for (ClassMember member : this.activity.classInfo.members) {
                this.activity.memberMap.put("11" + member.uid, member);
            }
            this.activity.refreshChatPreview();
            this.activity.membership = this.activity.classInfo.member.role;
            // Status 0 or 1 overrides the role. For example, a member with role 1 and status 0
            // ends up with membership 2.
            if (this.activity.classInfo.member.status == 0 || this.activity.classInfo.member.status == 1) {
                this.activity.membership = 2;
            }
            Iterator it = this.activity.classInfo.members.iterator();
            while (true) {
                if (it.hasNext()) {
                    ClassMember member2 = (ClassMember) it.next();
                    // selfMember becomes the first listed member with role 1. If no member has
                    // that role, the previous value is kept.
                    if (member2.role == 1) {
                        this.activity.selfMember = member2;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (this.activity.classInfo.member.role != 2) {
                AppPreferences.setLastGameTime(this.activity.activity, DateUtil.dateTimeToCompactInt(this.activity.classInfo.member.damageGmtModified));
            }
            this.activity.updateMembershipView();
            this.activity.bindClassInfo();
            this.activity.refreshMembers();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this.activity, "无法获取小班信息");
            MainActivity.start(this.activity.activity);
            this.activity.finish();
        }
    }
}
