/*
 * Keeps the search screen's empty view in step with the selected pager page. It hides the view
 * when that page's list has entries and shows it otherwise.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final SmallClassSearchAdapter adapter;

    PageChangeListener(SmallClassSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 is checked against tagList and every other page against nameList, matching the
        // adapters each page is given in instantiateItem.
        int size = i == 0 ? adapter.tagList.size() : adapter.nameList.size();
        if (size > 0) {
            adapter.hideEmptyView();
        } else {
            adapter.showEmptyView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
