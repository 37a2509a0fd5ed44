/*
 * Click handler for a member row's remove button. It asks the owning pager adapter to show its
 * kick dialog with the member's uid and nickname, and removes nothing itself.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;

class RemoveMemberClickListener implements android.view.View.OnClickListener {
    final MemberAdapter adapter;
    final MySmallClassInfo.ClassMember member;

    @Override
    public void onClick(View view) {
        adapter.owner.showKickDialog(member.uid, member.nickName);
    }

    RemoveMemberClickListener(MemberAdapter memberadapter, MySmallClassInfo.ClassMember classmember) {
        adapter = memberadapter;
        member = classmember;
    }
}
