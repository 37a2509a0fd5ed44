/*
 * Lays out twelve CalendarViews, one in each month slot of fragment_calendar_year, for twelve
 * consecutive month numbers starting at startDate. The settings travel through the fragment
 * arguments and are read back in onCreate. Each month's marked days are read from WordDatabase
 * when fromDb is true; otherwise datesForMonth filters them out of the passed dates list.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.bean.review.SimpleDate;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.CalendarView;
import cn.edu.garmero.wordsnet_d.ui.view.DayListener;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarYearFragment extends ActivityFragment {

	/**
	 * Shared by all instances and handed to every CalendarView when the views are built.
	 */
	public static DayListener calendarListener;

	/**
	 * Filled in onCreateView in the same order as monthLayoutIds.
	 */
	private LinearLayout[] monthLayouts;
	private int[] monthLayoutIds = new int[] { R.id.month_layout0,
			R.id.month_layout1, R.id.month_layout2, R.id.month_layout3,
			R.id.month_layout4, R.id.month_layout5, R.id.month_layout6,
			R.id.month_layout7, R.id.month_layout8, R.id.month_layout9,
			R.id.month_layout10, R.id.month_layout11 };
	private int startDate;
    private boolean fromDb;
    private List<Integer> dates;

	public CalendarYearFragment(int startDate, boolean fromDb, List<Integer> dates) {
		this();
        // The values go in the arguments, which the system also hands back to a page it rebuilds
        // after a restart through the no-argument constructor; onCreate reads them.
        Bundle args = new Bundle();
        args.putInt("startDate", startDate);
        args.putBoolean("fromDb", fromDb);
        // Copied into an ArrayList because that is the list type Bundle stores.
        args.putIntegerArrayList("dates", new ArrayList<Integer>(dates));
        setArguments(args);
	}

	/**
	 * Runs for both constructors, so the layout array exists before onCreateView.
	 */
	public CalendarYearFragment() {
		super();
		this.monthLayouts = new LinearLayout[12];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must have been set before the fragment is created, since all three values
		// are read from them.
		startDate = getArguments().getInt("startDate");
		fromDb = getArguments().getBoolean("fromDb");
		dates = getArguments().getIntegerArrayList("dates");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_calendar_year, null);
		// Slot i shows month startDate + i; with startDate 24, slots 0 to 11 show months 24 to 35.
		for (int i = 0; i < 12; i++) {
			monthLayouts[i] = (LinearLayout) rootView
					.findViewById(monthLayoutIds[i]);
            CalendarView cv;
            if(fromDb){
                SimpleDate sd = new SimpleDate(startDate + i);
                List<Integer> dates = WordDatabase.getInstance(activity).getPunchDaysInMonth(
                        sd.year, sd.month);
                cv = new CalendarView(activity, startDate + i,
                        calendarListener, 1, dates, fromDb);
            }else{
                cv = new CalendarView(activity, startDate + i,
                        calendarListener, 1, datesForMonth(startDate + i), fromDb);
            }
			cv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			monthLayouts[i].addView(cv);
		}
		return rootView;
	}

	/**
	 * Month numbers count from January of DateUtil.baseYear() as 0, and each entry in dates packs
	 * a two-digit year, a two-digit month and a two-digit day. The method returns the day parts of
	 * the entries in the given month. For month 15 the year is baseYear() + 1 and the month
	 * becomes 4. If that year ends in 15, the entry 150407 divided by 100 gives 1504, which equals
	 * 15 * 100 + 4, so day 7 is returned.
	 */
	private List<Integer> datesForMonth(int month) {
		List<Integer> result = new ArrayList<Integer>();
		int year = DateUtil.baseYear() + month / 12;
		month = month % 12 + 1;
		result.clear();
		for (Integer date : this.dates) {
			if (date / 100 == year % 100 * 100 + month) {
				result.add(date % 100);
			}
		}
		return result;
	}
}
