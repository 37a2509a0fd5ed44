/*
 * Supplies three ranking fragments to a view pager.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.edu.garmero.wordsnet_d.ui.fragment.RanksFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
	
	/**
	 * Each fragment is created on first request and then reused, one per tab position 0 to 2. The
	 * position is passed to the fragment's constructor.
	 */
	private RanksFragment[] fragments = new RanksFragment[3];
	
	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (fragments[position] == null) {
			fragments[position] = new RanksFragment(position);
		}
		return fragments[position];
	}

	@Override
	public int getCount() {
		// The count matches the array size, since getItem indexes the array directly.
		return 3;
	}
	


}
