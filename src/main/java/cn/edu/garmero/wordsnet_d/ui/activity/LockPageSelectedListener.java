/*
 * Drives the lock screen's word pager. For each selected page, it instantiates the page, updates
 * that word's lock time in the database, flags the last page as visible, toggles the ad label and
 * reports the page view. Scroll callbacks move the page indicator using currentPage, isFinished
 * and scale, which are shared with the activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager.OnPageChangeListener;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class LockPageSelectedListener implements OnPageChangeListener {

	final LockActivity activity;
	final int pageCount;

	LockPageSelectedListener(LockActivity activity, int pageCount) {
		this.activity = activity;
		this.pageCount = pageCount;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pagerAdapter.instantiateItem(activity.wordPager, position);
		WordDatabase.getInstance(activity).updateTimeLock(activity.wordList.get(position));
		// pageCount is fixed at construction, so with 5 pages only position 4 sets visible to
		// true.
		if (position == pageCount - 1) {
			activity.setVisibleToUser(true);
		} else {
			activity.setVisibleToUser(false);
		}

		// adType holds the ad page index, which LockPositionCallback picks. The label shows only
		// on that page.
		if (position == activity.adType) {
			activity.adTextView.setVisibility(View.VISIBLE);
		} else {
			activity.adTextView.setVisibility(View.GONE);
		}
		UmengEventReporter.reportLockPv(activity, position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The indicator follows the scroll only while isFinished is true, and state 2 clears it.
		if (activity.isFinished) {
			activity.pageControl.slide(activity.currentPage, activity.index,
					positionOffset, true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// In state 0 the pager's current item is recorded. In state 2 the indicator slide starts
		// from the old currentPage to the new item before currentPage is overwritten, so that
		// order matters.
		if (state == 0) {
			activity.currentPage = activity.wordPager.getCurrentItem();
		} else if (state == 2) {
			activity.isFinished = false;
			activity.scale = -1;
			activity.pageControl.startSlide(activity.currentPage, activity.wordPager.getCurrentItem());
			activity.currentPage = activity.wordPager.getCurrentItem();
		}
	}
}
