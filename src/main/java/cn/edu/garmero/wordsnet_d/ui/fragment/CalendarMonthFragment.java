/*
 * Shows one month as a CalendarView inside the view_calendar layout. The day numbers to mark come
 * either from WordDatabase's punch days for the month that startDate names, or from the list the
 * caller passes, depending on fromDb.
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

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarMonthFragment extends ActivityFragment {

    /**
     * Shared by every instance; set it before pages build their views, because each CalendarView
     * receives it in onCreateView.
     */
    public static DayListener calendarListener;

    private List<Integer> dates = new ArrayList<Integer>();

    private int startDate;
    private boolean fromDb;

    /**
     * When fromDb is true the dates argument is ignored and the month's days are read right here
     * in the constructor.
     */
    public CalendarMonthFragment(int startDate, boolean fromDb, List<Integer> dates) {
        super();
        this.startDate = startDate;
        this.fromDb = fromDb;
        if(fromDb){
            SimpleDate sd = new SimpleDate(startDate);
            this.dates = WordDatabase.getInstance(activity).getPunchDaysInMonth(sd.year, sd.month);
        }else{
            this.dates = dates;
        }
    }

    /**
     * Leaves startDate at 0, fromDb false and dates empty.
     */
    public CalendarMonthFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.view_calendar, null);
        // Passes 0 as the fourth argument, where CalendarYearFragment passes 1 for its month
        // grids.
        CalendarView cv = new CalendarView(activity, startDate, calendarListener, 0, dates, fromDb);
        cv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(cv);

        return rootView;
    }
}
