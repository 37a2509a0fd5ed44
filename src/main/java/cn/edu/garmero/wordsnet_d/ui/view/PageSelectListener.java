/*
 * Keeps AdViewPager in step with swipes. Each selection stores the position in host.currentPage
 * and calls host.selectIndicator(position). Scroll callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.support.v4.view.ViewPager;

class PageSelectListener implements ViewPager.OnPageChangeListener {
    final AdViewPager host;

    PageSelectListener(AdViewPager viewPager) {
	this.host = viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
	host.currentPage = position;
	host.selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
