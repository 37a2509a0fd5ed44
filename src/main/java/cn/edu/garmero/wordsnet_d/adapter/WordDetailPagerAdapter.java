/*
 * Serves a list of fragments built by the caller to a ViewPager. getItem returns the list's own
 * instances rather than creating new ones, and the page count is the list size, so pages and list
 * entries match by index.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One page per word fragment of the lock screen, in list order.
 */
public class WordDetailPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;

    public WordDetailPagerAdapter(Activity activity, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
