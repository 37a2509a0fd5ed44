/*
 * Keeps the ManageMembersActivity toolbar in step with the pager. On each page selection it leaves
 * management mode, shows the bar for that page, refreshes that page's list and enables the manager
 * button only when the list has something to manage. The scroll callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.support.v4.view.ViewPager;
import android.view.View;

class ManageMembersPageChangeListener implements ViewPager.OnPageChangeListener {

    final ManageMembersActivity activity;

    ManageMembersPageChangeListener(ManageMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching pages always cancels management mode, so the button label is reset to match.
        activity.membersLoaded = false;
        activity.managerButton.setText("管理");
        if (position == 0) {
            activity.membersBar.setVisibility(View.VISIBLE);
            activity.newPeopleBar.setVisibility(View.GONE);
            activity.pagerAdapter.refreshMembers();
        } else {
            activity.membersBar.setVisibility(View.GONE);
            activity.newPeopleBar.setVisibility(View.VISIBLE);
            activity.pagerAdapter.refreshApplicants();
        }

        if (position == 0) {        //成员页面
            // The member list needs at least two entries: a size of 1 disables the button and 2
            // enables it. The applicant list needs only one entry.
            activity.managerButton.setEnabled(activity.pagerAdapter.members.size() > 1);
        } else {                    //申请页面
            activity.managerButton.setEnabled(activity.pagerAdapter.applicants.size() > 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
