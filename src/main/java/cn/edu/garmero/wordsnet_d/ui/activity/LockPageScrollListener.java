/*
 * Ends the lock screen through finishLock when page 1 is selected. Page 0, other positions and the
 * scroll callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager.OnPageChangeListener;

class LockPageScrollListener implements OnPageChangeListener {

	final LockActivity activity;

	LockPageScrollListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			activity.finishLock();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
