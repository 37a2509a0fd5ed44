/*
 * Supplies CalendarYearFragment pages for an inner pager, giving DateUtil.maxYear minus
 * DateUtil.baseYear pages. Every fragment gets the same showAll flag and unit list, plus an offset
 * from its position. All pages are rebuilt on notifyDataSetChanged.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.edu.garmero.wordsnet_d.ui.fragment.CalendarYearFragment;
import cn.edu.garmero.wordsnet_d.ui.view.DayListener;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import java.util.List;

public class UnitFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private DayListener pageListener;
    private boolean showAll;
    private List<Integer> unitNumbers;

    public UnitFragmentPagerAdapter(FragmentManager fm, DayListener pageListener, boolean showAll, List<Integer> unitNumbers) {
        super(fm);
        this.pageListener = pageListener;
        this.showAll = showAll;
        this.unitNumbers = unitNumbers;
    }

    @Override
    public Fragment getItem(int position) {
        // Set on a static field just before each fragment is built, so all fragments share
        // whichever listener was assigned last.
        CalendarYearFragment.calendarListener = pageListener;
        // The start value is position times 12: page 0 passes 0 and page 2 passes 24.
        return new CalendarYearFragment(position * 12, showAll, unitNumbers);
    }

    @Override
    public int getCount() {
        // If the two years are equal the pager has no pages.
        return DateUtil.maxYear() - DateUtil.baseYear();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
