/*
 * Flips the punch calendar between month and year views on each click, showing one set of layouts
 * and hiding the other, and sets the toggle icon to the mode a further tap would switch to.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class PunchCalendarToggleListener implements View.OnClickListener {
	final PunchOutCalendarActivity activity;

	PunchCalendarToggleListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//切换显示模式
		activity.selectedYearIndex = activity.selectedYearIndex^1;
		if(activity.selectedYearIndex == 0) {
			activity.weekLayout.setVisibility(View.VISIBLE);
			activity.monthPager.setVisibility(View.VISIBLE);
			activity.monthIndexLayout.setVisibility(View.VISIBLE);
			activity.yearIndexLayout.setVisibility(View.GONE);
			activity.yearPager.setVisibility(View.GONE);
			// In month view the icon shows the year mode that the next tap opens.
			activity.setButton3Image(R.drawable.punch_year);
		} else {
			activity.weekLayout.setVisibility(View.GONE);
			activity.monthPager.setVisibility(View.GONE);
			activity.monthIndexLayout.setVisibility(View.GONE);
			activity.yearIndexLayout.setVisibility(View.VISIBLE);
			activity.yearPager.setVisibility(View.VISIBLE);
			activity.setButton3Image(R.drawable.punch_month);
		}
	}
}
