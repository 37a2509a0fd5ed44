/*
 * Makes a tap on the applicants page's refresh layout start the XListView refresh of the
 * applicants list again.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

/*
*	新申请者列表刷新按钮的点击事件
*/
class ApplicantRefreshClickListener implements View.OnClickListener {
    final ClassMemberPagerAdapter owner;

    ApplicantRefreshClickListener(ClassMemberPagerAdapter classMemberPagerAdapter) {
        owner = classMemberPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.applyList.startRefresh();
    }
}
