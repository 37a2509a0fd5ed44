/*
 * Opens the personal info screen of the member tapped in the members page; position minus one is
 * the index into members, so position 1 opens members.get(0).
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalInfoActivity;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

    final ClassMemberPagerAdapter owner;

    MemberItemClickListener(ClassMemberPagerAdapter classMemberPagerAdapter) {
        owner = classMemberPagerAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        MySmallClassInfo.ClassMember member = owner.members.get(arg2 - 1);
        PersonalInfoActivity.start(owner.context, member.uid);
    }
}
