/*
 * Pages more familiar words into the second list when scrolling reaches its end. onScroll records
 * where the visible range ends, and each scroll-state change loads and refreshes once that end
 * equals adapters[1]'s row count.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class FamiliarScrollListener2 implements AbsListView.OnScrollListener {
    final WordsBookPagerAdapter2 pagerAdapter;

    FamiliarScrollListener2(WordsBookPagerAdapter2 pagerAdapter) {
        this.pagerAdapter = pagerAdapter;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (pagerAdapter.familiarLastVisible == pagerAdapter.adapters[1].getCount()) {
            if (pagerAdapter.loadMoreFamiliar()) {
                pagerAdapter.adapters[1].notifyDataSetChanged();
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
        // This is the index just past the last visible row. Example: rows 90 to 99 on screen give
        // 90 + 10 = 100.
        pagerAdapter.familiarLastVisible = firstVisibleItem + visibleItemCount;
    }
}
