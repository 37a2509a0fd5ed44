/*
 * Callback contract that receives the old and new LockViewPager.PagerAdapter of an adapter change.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

interface OnAdapterChangedListener {
    void onAdapterChanged(LockViewPager.PagerAdapter oldAdapter, LockViewPager.PagerAdapter newAdapter);
}
