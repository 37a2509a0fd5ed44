/*
 * Attached to the ranks list: it pauses ImageLoader's loading while the list is flung, and resumes
 * it on every other scroll state.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds back avatar loading while the rank list is flung, and lets it go on once the list is
 * touched or comes to rest.
 */
class RanksScrollListener implements AbsListView.OnScrollListener {
	final RanksFragment fragment;

	RanksScrollListener(RanksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling pauses loading, so a list that is idle or being dragged by a finger keeps
		// loading the avatars that come into view.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
