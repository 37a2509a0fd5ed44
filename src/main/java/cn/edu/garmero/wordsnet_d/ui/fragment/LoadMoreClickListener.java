package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;

/**
 * Hides the refresh layout, shows the list again and starts its refresh.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final RanksFragment fragment;

    LoadMoreClickListener(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.rankListView.setVisibility(View.VISIBLE);
        fragment.rankListView.startRefresh();
    }

}
