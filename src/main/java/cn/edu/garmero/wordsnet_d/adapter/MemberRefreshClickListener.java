/*
 * Makes a tap on the members page's refresh layout start the XListView refresh of the member list
 * again.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

/*
*	小班成员列表刷新按钮的点击事件
*/
class MemberRefreshClickListener implements View.OnClickListener {

    final ClassMemberPagerAdapter owner;

    MemberRefreshClickListener(ClassMemberPagerAdapter classMemberPagerAdapter) {
        owner = classMemberPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.memberList.startRefresh();
    }
}
