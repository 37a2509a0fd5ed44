/*
 * Supplies one CalendarMonthFragment per month to a ViewPager. Every page shares the listener,
 * punch date list and fromDb flag given at construction.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.edu.garmero.wordsnet_d.ui.fragment.CalendarMonthFragment;
import cn.edu.garmero.wordsnet_d.ui.view.DayListener;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import java.util.List;

/**
 * One page per month between the base and max year.
 */
public class MonthPagerAdapter extends FragmentStatePagerAdapter {
    private DayListener pageListener;
    private boolean fromDb;
    private List<Integer> punchDates;

    public MonthPagerAdapter(FragmentManager fm, DayListener pageListener, boolean fromDb, List<Integer> punchDates) {
        super(fm);
        this.pageListener = pageListener;
        this.fromDb = fromDb;
        this.punchDates = punchDates;
    }

    @Override
    public Fragment getItem(int position) {
        // Every fragment reads the static listener, so it is set before each new page.
        CalendarMonthFragment.calendarListener = pageListener;
        // The page index is the month count since the base month.
        return new CalendarMonthFragment(position, fromDb, punchDates);
    }

    @Override
    public int getCount() {
        // Twelve pages per year between the two years, so a difference of 3 years gives 36 pages
        // and equal years give none.
        return (DateUtil.maxYear() - DateUtil.baseYear()) * 12;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every month page instead of keeping the
        // old fragments.
        return POSITION_NONE;
    }
}
