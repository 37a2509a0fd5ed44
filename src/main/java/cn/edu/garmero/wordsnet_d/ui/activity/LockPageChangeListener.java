package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager.PageChangeListener;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class LockPageChangeListener implements PageChangeListener {

	final LockActivity activity;

	LockPageChangeListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 is the search page; leaving it tells the fragment it is hidden.
		if (position == 0) {
			activity.searchFragment.onShow();
			UmengEventReporter.reportSearchWord(activity, "搜索单词-锁屏OK");
		} else if (position == 1) {
			activity.searchFragment.onHide();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
