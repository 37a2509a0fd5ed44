/*
 * Turns a selected outer word-book tab into a mode number on the activity.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.support.v4.view.ViewPager;

class TabPageChangeListener  implements ViewPager.OnPageChangeListener {
	final WordsBookPagerAdapter adapter;
	
	TabPageChangeListener(WordsBookPagerAdapter pagerAdapter){
		adapter = pagerAdapter;
	}

    public void onPageSelected(int i) {
    	// Tab 0 takes the inner unit pager's current page as its mode; tabs 1 to 3 become modes 3
    	// to 5, so tab 2 gives mode 4.
    	if(i == 0)
    		i = adapter.unitPager.getCurrentItem();
    	else if(i > 0)
    		i += 2;
    	adapter.activity.setWordbookMode(i);
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageScrollStateChanged(int i)
    {
    }
}
