/*
 * Reacts to the first of its four callbacks by reloading punch dates from the local word database,
 * refreshing whichever calendar adapter is showing, and recomputing the streak and total counters;
 * the other three callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.callback.QuadActionListener;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;

class CalendarLoginListener implements QuadActionListener {
	final PunchOutCalendarActivity activity;

	CalendarLoginListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirst() {
		// The activity's list is replaced before either adapter is notified, so the redraw uses
		// the fresh dates.
		activity.punchDates = WordDatabase.getInstance(activity).getPunchDates();

		Logger.debug("调用onLoginSuccess(),showType=" + activity.selectedYearIndex);
		// Index 0 is the month view and any other value is the year view; only that pager's
		// adapter is notified, and a null adapter is skipped.
		if(activity.selectedYearIndex == 0) {
			Logger.debug("calendarPagerAdapter=" + String.valueOf(activity.monthAdapter));
			if(activity.monthAdapter != null)
				activity.monthAdapter.notifyDataSetChanged();
		} else {
			Logger.debug("calendarYearPagerAdapter=" + String.valueOf(activity.yearAdapter));
			if(activity.yearAdapter != null)
				activity.yearAdapter.notifyDataSetChanged();
		}
		activity.updateContinuousDays();
		activity.updateTotalDays();
	}

	@Override
	public void onSecond() {

	}

	@Override
	public void onThird() {

	}

	@Override
	public void onFourth() {

	}

}
