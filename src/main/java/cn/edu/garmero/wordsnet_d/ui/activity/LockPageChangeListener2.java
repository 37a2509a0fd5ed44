/*
 * Watches the lock screen pager and calls finishLock as soon as page index 1 becomes selected.
 * Scroll progress and scroll-state callbacks are ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager;

class LockPageChangeListener2 implements LockViewPager.OnPageChangeListener {
    final LockActivity activity;

    LockPageChangeListener2(LockActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        if(position ==1) {
            activity.finishLock();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
