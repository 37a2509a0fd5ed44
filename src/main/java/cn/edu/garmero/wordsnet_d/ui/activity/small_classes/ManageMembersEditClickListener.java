/*
 * Switches ManageMembersActivity into or out of management mode: each click flips membersLoaded,
 * relabels the manager button "取消" or "管理" and refreshes whichever pager page is showing so its
 * rows redraw in the new mode.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

class ManageMembersEditClickListener implements View.OnClickListener {

    final ManageMembersActivity activity;

    ManageMembersEditClickListener(ManageMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.manageEnabled = true;
        // Here membersLoaded acts as the on/off mode flag; ManageMembersPageChangeListener sets it
        // back to false whenever the page changes.
        activity.membersLoaded = !activity.membersLoaded;
        if (activity.membersLoaded) {   //显示管理界面
            activity.managerButton.setText("取消");
        } else {                        //隐藏管理界面
            activity.managerButton.setText("管理");
        }
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.pagerAdapter.refreshMembers();
        } else {
            activity.pagerAdapter.refreshApplicants();
        }
    }
}
