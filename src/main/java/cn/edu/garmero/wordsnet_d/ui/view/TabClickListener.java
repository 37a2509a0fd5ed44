/*
 * Sends a tab click to the ViewPager. It switches to the clicked TabItemView's index and also
 * calls tabReselectedListener when that tab was already current.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator tabPageIndicator) {
        this.indicator = tabPageIndicator;
    }

    @Override
    public void onClick(View v) {
        TabItemView tabItem = (TabItemView) v;
        // The old item is read before setCurrentItem, otherwise the two values would always match.
        int oldSelected = indicator.viewPager.getCurrentItem();
        final int newSelected = tabItem.getIndex();
        indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.tabReselectedListener != null) {
             indicator.tabReselectedListener.onTabClick(newSelected);
        }

    }

}
