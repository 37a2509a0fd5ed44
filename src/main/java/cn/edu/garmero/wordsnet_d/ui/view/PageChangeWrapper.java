/*
 * Forwards every pager callback to delegate when it is not null, and also drives the indicator
 * PageControl. While control.touching is set, scroll offsets slide the indicator from currentPage
 * toward targetPage. When the pager starts settling, an animated slide to the pager's current item
 * begins.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.support.v4.view.ViewPager;

/** 用于滑动翻页指示器的页面切换监听 */
class PageChangeWrapper implements ViewPager.OnPageChangeListener {

    final PageControl control;
    final ViewPager.OnPageChangeListener delegate;
    final PageControl indicator;
    final ViewPager pager;

    PageChangeWrapper(PageControl control, ViewPager.OnPageChangeListener delegateChangeListener, PageControl indicator, ViewPager pager) {
        this.control = control;
        delegate = delegateChangeListener;
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int page) {
        if (delegate != null) {
            delegate.onPageSelected(page);
        }
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
        if (control.touching) {
            // targetPage is chosen by PageTouchListener, while the page argument from the pager is
            // not used here.
            indicator.slide(control.currentPage, control.targetPage, offset, true);
        }
        if (delegate != null) {
            delegate.onPageScrolled(page, offset, offsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        // State 0 is idle, so currentPage is resynced with the pager.
        if (scrollState == 0) {

            control.currentPage = pager.getCurrentItem();
        }
        // State 2 is settling, which ends touch tracking. currentPage is updated only after
        // startSlide, so the slide still starts from the old page.
        if (scrollState == 2) {
            control.touching = false;
            indicator.startSlide(control.currentPage, pager.getCurrentItem());
            control.currentPage = pager.getCurrentItem();
        }

        if (delegate != null) {
            delegate.onPageScrollStateChanged(scrollState);
        }
    }

}
