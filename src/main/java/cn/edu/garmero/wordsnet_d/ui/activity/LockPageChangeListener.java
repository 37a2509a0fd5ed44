/*
 * Links the lock pager's first two pages to the search fragment's keyboard. Selecting page 0 shows
 * the keyboard and reports a search event to Umeng, and selecting page 1 hides it. Other positions
 * and the scroll callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager.OnPageChangeListener;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class LockPageChangeListener implements OnPageChangeListener {

	final LockActivity activity;

	LockPageChangeListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.searchFragment.showKeyboard();
			UmengEventReporter.reportToSearch(activity, "搜索单词-锁屏OK");
		} else if (position == 1) {
			activity.searchFragment.hideKeyboard();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
