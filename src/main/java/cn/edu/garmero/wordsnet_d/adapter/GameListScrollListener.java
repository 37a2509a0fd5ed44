/*
 * Pages more game words into the game list. onScroll stores the position just past the last
 * visible row. When the scroll state changes while that equals the adapter count, loadMoreGame
 * runs, and the list is refreshed if it returns true.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class GameListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final WordsBookPagerAdapter adapter;
	
	GameListScrollListener(WordsBookPagerAdapter pagerAdapter){
		adapter = pagerAdapter;
	}

	public void onScrollStateChanged(AbsListView absListView, int firstVisibleItem){
		if(adapter.gameLastVisible == adapter.gameAdapter.getCount() && adapter.loadMoreGame())
			adapter.gameAdapter.notifyDataSetChanged();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		adapter.gameLastVisible = firstVisibleItem + visibleItemCount;
	}
}
