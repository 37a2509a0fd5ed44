/*
 * Handles a tap on the essay tab. If page 1 is already showing, it scrolls the essay fragment to
 * its top; then it selects page 1 without animation.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.EssayFragment;

class MainTabRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.viewPager.getCurrentItem() == 1) {
            // The cast holds only while the adapter's item 1 is an EssayFragment.
            EssayFragment f = (EssayFragment) activity.pageAdapter.getItem(1);
            f.scrollToTop();
        }
        activity.viewPager.setCurrentItem(1, false);

    }
}
