/*
 * Handles pull-to-refresh on the members list by emptying the shared members list and then
 * requesting it again through loadMembers.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnRefreshListener;

/*
*	小班成员下拉刷新的监听回调
*/
class MemberRefreshListener implements OnRefreshListener {

    final ClassMemberPagerAdapter owner;

    MemberRefreshListener(ClassMemberPagerAdapter classMemberPagerAdapter) {
        owner = classMemberPagerAdapter;
    }

    @Override
    public void onRefresh() {
        owner.members.clear();
        owner.loadMembers();
    }
}
