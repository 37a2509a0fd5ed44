/*
 * Jumps the main pager straight to page 2, without animation, when the second tab is tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class MainSecondTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSecondTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(2, false);
    }
}
