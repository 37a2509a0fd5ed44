package cn.edu.garmero.wordsnet_d.ui.view.LockViewPager;

/**
 * Receives the previous adapter first and the new one second.
 */
interface OnAdapterChangedListener {
    void onAdapterChanged(LockPagerAdapter oldAdapter, LockPagerAdapter newAdapter);
}
