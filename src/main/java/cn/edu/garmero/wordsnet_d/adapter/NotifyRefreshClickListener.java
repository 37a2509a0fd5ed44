/*
 * Click handler for the notification page's refresh layout; it starts a refresh of the
 * notification list.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

class NotifyRefreshClickListener implements android.view.View.OnClickListener {
    final PersonalNotifyPagerAdapter owner;

    @Override
    public void onClick(View view) {
        owner.notifyList.startRefresh();
    }

    NotifyRefreshClickListener(PersonalNotifyPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }
}
