/*
 * Jumps the main pager straight to page 3, without animation, when the third tab is tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class MainThirdTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainThirdTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(3, false);

    }
}
