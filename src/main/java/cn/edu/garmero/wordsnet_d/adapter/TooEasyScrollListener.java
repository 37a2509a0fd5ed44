/*
 * Pages more too-easy words into the third list when scrolling reaches its end. onScroll records
 * where the visible range ends, and each scroll-state change loads and refreshes once that end
 * equals adapters[2]'s row count.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.AbsListView;

class TooEasyScrollListener implements AbsListView.OnScrollListener {
    final WordsBookPagerAdapter2 pagerAdapter;

    TooEasyScrollListener(WordsBookPagerAdapter2 pagerAdapter) {
        this.pagerAdapter = pagerAdapter;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (pagerAdapter.tooEasyLastVisible == pagerAdapter.adapters[2].getCount()) {
            if (pagerAdapter.loadMoreTooEasy()) {
                pagerAdapter.adapters[2].notifyDataSetChanged();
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
        // Example: rows 195 to 199 on screen give 195 + 5 = 200, which matches a list holding two
        // pages.
        pagerAdapter.tooEasyLastVisible = firstVisibleItem + visibleItemCount;
    }
}
