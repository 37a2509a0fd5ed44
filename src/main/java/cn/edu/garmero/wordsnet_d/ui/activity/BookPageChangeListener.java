/*
 * Keeps a book screen's page indicator and selected unit in step with the pager; only page
 * selection acts, and the scroll callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.support.v4.view.ViewPager;

class BookPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final DywordsBookActivity activity;

  BookPageChangeListener(DywordsBookActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    this.activity.indicator.setCurrentItem(position);
    // The indicator moves first, then the unit at the same position is selected.
    this.activity.selectUnit(position);
  }
}
