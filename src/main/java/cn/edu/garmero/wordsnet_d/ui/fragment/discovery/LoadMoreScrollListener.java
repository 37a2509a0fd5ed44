/*
 * Loads the next page when scrolling stops with the last row visible, by calling the fragment's
 * onRefresh with BOTTOM. It does nothing while a request is running, as tracked by isLoading.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.widget.AbsListView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final EssayFragment fragment;

    LoadMoreScrollListener(EssayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (fragment.isLoading) {
                return;
            }
            // The count includes the header, footer and ad rows, so the last position is the
            // footer spacer.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                fragment.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
