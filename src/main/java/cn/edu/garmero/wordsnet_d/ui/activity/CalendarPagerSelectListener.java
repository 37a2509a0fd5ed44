/*
 * Passes each month-pager page selection to the activity, which retitles the calendar for that
 * page index.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.support.v4.view.ViewPager;

//view pager 切换，对应的日历显示页面切换
class CalendarPagerSelectListener extends ViewPager.SimpleOnPageChangeListener {
	final PunchOutCalendarActivity activity;

	CalendarPagerSelectListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int currMonth) {
		activity.updateMonthTitle(currMonth);
	}
}
