/*
 * Toggles the punch calendar between month view (0) and year view (1) through the response
 * listener's activity reference. It makes the same visibility changes and icon choice as the
 * calendar's other toggle, and the response listener installs it once punch data has loaded.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Toggle used after a successful data load; it matches the month/year switch but sets the icon
 * through setButton3Image.
 */
class ToggleViewClickListener implements View.OnClickListener {
	/**
	 * The parent is kept only to reach its activity.
	 */
	final PunchDataResponseListener parent;

	ToggleViewClickListener(PunchDataResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// XOR with 1 swaps 0 and 1, so each tap moves to the other view, and the icon then names
		// the mode the next tap opens.
		parent.activity.selectedYearIndex = parent.activity.selectedYearIndex ^ 1;
		if (parent.activity.selectedYearIndex == 0) {
			parent.activity.weekLayout.setVisibility(View.VISIBLE);
			parent.activity.monthPager.setVisibility(View.VISIBLE);
			parent.activity.monthIndexLayout.setVisibility(View.VISIBLE);
			parent.activity.yearIndexLayout.setVisibility(View.GONE);
			parent.activity.yearPager.setVisibility(View.GONE);
			parent.activity.setButton3Image(R.drawable.punch_year);
		} else {
			parent.activity.weekLayout.setVisibility(View.GONE);
			parent.activity.monthPager.setVisibility(View.GONE);
			parent.activity.monthIndexLayout.setVisibility(View.GONE);
			parent.activity.yearIndexLayout.setVisibility(View.VISIBLE);
			parent.activity.yearPager.setVisibility(View.VISIBLE);
			parent.activity.setButton3Image(R.drawable.punch_month);
		}
	}
}
