/*
 * Pages more difficult words into the learned list. onScroll stores the position just past the
 * last visible row. A scroll-state change at that point, when it equals the adapter count, calls
 * loadMoreLearned and refreshes the adapter if it returns true.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class LearnedListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final WordsBookPagerAdapter adapter;
	
	LearnedListScrollListener(WordsBookPagerAdapter pagerAdapter){
		adapter = pagerAdapter;
	}

	public void onScrollStateChanged(AbsListView absListView, int firstVisibleItem){
		if(adapter.learnedLastVisible == adapter.learnedAdapter.getCount() && adapter.loadMoreLearned())
			adapter.learnedAdapter.notifyDataSetChanged();
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		adapter.learnedLastVisible = firstVisibleItem + visibleItemCount;
	}
}
