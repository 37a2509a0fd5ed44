/*
 * Keeps the unit tab indicator on the same page as the inner unit pager, and sets the activity's
 * word-book mode to the selected page index.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.support.v4.view.ViewPager;

class UnitPageChangeListener implements ViewPager.OnPageChangeListener {

	final WordsBookPagerAdapter adapter;
	
	UnitPageChangeListener(WordsBookPagerAdapter pager){
		adapter = pager;
	}
	
    public void onPageSelected(int i)
    {
    	adapter.unitIndicator.setCurrentItem(i);
        adapter.activity.setWordbookMode(i);
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageScrollStateChanged(int i)
    {
    }
}
