/*
 * Loads more rows on demand for the pager's page 1 list. onScroll records the index just past the
 * last visible row. When the scroll state changes while that index equals the adapter count, the
 * next batch is appended and the list is refreshed.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class FamiliarScrollListener implements AbsListView.OnScrollListener {
	final WordBookPagerAdapter pagerAdapter;
	
	FamiliarScrollListener(WordBookPagerAdapter wordBookPagerAdapter) {
		this.pagerAdapter = wordBookPagerAdapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (pagerAdapter.familiarScrollPos == pagerAdapter.adapters[1].getCount()) {
			if (pagerAdapter.appendFamiliar()) {
				pagerAdapter.adapters[1].notifyDataSetChanged();
			}
		}		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		pagerAdapter.familiarScrollPos = firstVisibleItem + visibleItemCount;
	}
}
