/*
 * Contract for a view that follows a ViewPager. It receives the pager's page-change events itself,
 * can be bound to a pager and set to a page, and accepts one more page-change listener.
 */
package cn.edu.garmero.wordsnet_d.callback2;

import android.support.v4.view.ViewPager;

public interface PagerView extends ViewPager.OnPageChangeListener
{
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    public void setCurrentItem(int i);

    public void setViewPager(ViewPager viewPager);

}
