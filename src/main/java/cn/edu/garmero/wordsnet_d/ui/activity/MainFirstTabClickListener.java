/*
 * Switches the main pager to page 0 without a scroll animation when the first tab is tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class MainFirstTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainFirstTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(0, false);
    }
}
