/*
 * Finishes a paging step: message 0 stops pull-to-refresh, message 1 stops load-more, and both
 * give visibleItems to the adapter.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 分页数据加载完成后刷新排行榜列表
 */
class RanksHandler extends Handler {
	final RanksFragment fragment;

	RanksHandler(RanksFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.rankListView.stopRefresh();
			fragment.rankAdapter.setItems(fragment.visibleItems);
			fragment.rankAdapter.notifyDataSetChanged();
		} else if (msg.what == 1) {
			fragment.rankListView.stopLoadMore();
			fragment.rankAdapter.setItems(fragment.visibleItems);
			fragment.rankAdapter.notifyDataSetChanged();
			
			// Example: 20 items, listOffset 6 and 17 rows give 23, so load-more is turned off.
			if (fragment.listOffset + fragment.visibleItems.size() >= fragment.allItems.size())
				fragment.rankListView.disablePullLoad();
		}
	}
}
