/*
 * Loads more rows on demand for the pager's page 2 list. onScroll records the index just past the
 * last visible row. When the scroll state changes while that index equals the adapter count, the
 * next batch is appended and the list is refreshed.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class MasteredScrollListener implements AbsListView.OnScrollListener {
	final WordBookPagerAdapter pagerAdapter;
	
	MasteredScrollListener(WordBookPagerAdapter wordBookPagerAdapter) {
		this.pagerAdapter = wordBookPagerAdapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (pagerAdapter.masteredScrollPos == pagerAdapter.adapters[2].getCount()) {
			if (pagerAdapter.appendMastered()) {
				pagerAdapter.adapters[2].notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		pagerAdapter.masteredScrollPos = firstVisibleItem + visibleItemCount;
	}
}
