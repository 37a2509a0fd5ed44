/*
 * Opens the personal info screen of the applicant tapped in the applicants page of
 * ClassMemberPagerAdapter.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalInfoActivity;

/*
*	新申请者列表的点击事件
*/
class ApplicantItemClickListener implements AdapterView.OnItemClickListener {

    final ClassMemberPagerAdapter owner;

    ApplicantItemClickListener(ClassMemberPagerAdapter classMemberPagerAdapter) {
        owner = classMemberPagerAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        // Position minus one is the data index, so position 0 is not a data row; tapping position
        // 3 opens applicants.get(2).
        MySmallClassInfo.ClassMember member = owner.applicants.get(arg2 - 1);
        PersonalInfoActivity.start(owner.context, member.uid);
    }
}
