/*
 * Pages more unfamiliar words into the first list when scrolling reaches its end. onScroll records
 * where the visible range ends, and each scroll-state change loads and refreshes once that end
 * equals adapters[0]'s row count.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class UnfamiliarScrollListener implements AbsListView.OnScrollListener {
    final WordsBookPagerAdapter2 pagerAdapter;

    UnfamiliarScrollListener(WordsBookPagerAdapter2 pagerAdapter) {
        this.pagerAdapter = pagerAdapter;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs on every state change, both when a fling starts and when it stops. A load
        // happens only while the last row is on screen.
        if (pagerAdapter.unfamiliarLastVisible == pagerAdapter.adapters[0].getCount()) {
            if (pagerAdapter.loadMoreUnfamiliar()) {
                pagerAdapter.adapters[0].notifyDataSetChanged();
            }

        }
    }

    /**
     * This is the number of rows fetched per load. The pager adapter also uses it for the first
     * page of this list.
     */
    static final int PAGE = 100;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        pagerAdapter.unfamiliarLastVisible = firstVisibleItem + visibleItemCount;
    }
}
