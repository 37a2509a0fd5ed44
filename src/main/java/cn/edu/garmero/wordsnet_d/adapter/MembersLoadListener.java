/*
 * Handles a successful member list response by parsing the JSON into the owner's classInfo and
 * appending the members to the owner's shared list. It then tells the managing activity whether
 * managing is possible and rebinds the row adapter.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.ManageMembersActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;

class MembersLoadListener implements Response.Listener {
    final ClassMemberPagerAdapter owner;

    MembersLoadListener(ClassMemberPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }

    @Override
    public void onResponse(Object obj) {
        handleMembers((String) obj);
    }

    public void handleMembers(String s) {
        owner.memberList.stopRefresh();
        Logger.info(s);
        try {
            owner.classInfo = owner.gson.fromJson(s, MySmallClassInfo.class);
            // Members are appended to whatever the shared list already holds.
            if (owner.classInfo.members != null && owner.classInfo.members.size() > 0)
                owner.members.addAll(owner.classInfo.members);
            else
                owner.memberEmptyText.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            // A parse failure shows the empty text as well. The manage button check still runs
            // afterwards; it needs more than one member, while the applicant check needs only one.
            exception.printStackTrace();
            owner.memberEmptyText.setVisibility(View.VISIBLE);
        }
        ((ManageMembersActivity) owner.context).updateManagerButton(owner.members.size() > 1, 0);
        owner.memberAdapter.setMembers(owner.members);
        owner.memberAdapter.notifyDataSetChanged();
    }
}
