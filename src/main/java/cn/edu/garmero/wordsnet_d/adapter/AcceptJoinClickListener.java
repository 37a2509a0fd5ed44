/*
 * Click handler for an applicant row's accept button. It puts the applicant's name into the owning
 * pager adapter's progress dialog message, shows the dialog, and asks that adapter to handle the
 * application with action code 2.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;

class AcceptJoinClickListener implements android.view.View.OnClickListener {
    final MemberAdapter adapter;
    final MySmallClassInfo.ClassMember member;

    @Override
    public void onClick(View view) {
        adapter.owner.progressDialog.setMessage((new StringBuilder()).append("\u6B63\u5728\u540C\u610F ").append(member.name).append(" \u52A0\u5165").toString());
        adapter.owner.progressDialog.show();
        adapter.owner.handleApplication(member.uid, member.id, 2);
    }

    AcceptJoinClickListener(MemberAdapter memberadapter, MySmallClassInfo.ClassMember classmember) {
        adapter = memberadapter;
        member = classmember;
    }
}
