/*
 * Keeps the year label in step with the year pager by showing the base year plus the selected page
 * position.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.support.v4.view.ViewPager;

import cn.edu.garmero.wordsnet_d.util.DateUtil;

class CalendarPageListener implements ViewPager.OnPageChangeListener {
	final PunchOutCalendarActivity activity;

	CalendarPageListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// With base year B, page 3 shows B+3; the parentheses add first, then "" turns the sum
		// into text.
		activity.showYearTv.setText((DateUtil.baseYear() + position) + "");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
