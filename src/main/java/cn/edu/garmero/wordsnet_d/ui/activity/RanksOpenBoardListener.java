/*
 * Opens a share dialog for the leaderboard tab shown in the pager and passes that tab's count, or
 * shows a failure toast when that tab's data did not load. tabEnabled and tabCounts are indexed by
 * pager positions 0 to 2, and any other position does nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.enums.PageSource;
import cn.edu.garmero.wordsnet_d.ui.dialog.ShareDialog;

class RanksOpenBoardListener implements View.OnClickListener {
	final RanksActivity activity;

	RanksOpenBoardListener(RanksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (activity.pager.getCurrentItem()) {
			case 0:
				if (activity.tabEnabled[0]) {
					// Constructing the ShareDialog is the whole action; the new instance is not
					// stored.
					new ShareDialog(activity, PageSource.leardboardtab1, activity.tabCounts[0]);
				}else{
					Toast.makeText(activity, "打卡榜获取数据失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				if (activity.tabEnabled[1]) {
					new ShareDialog(activity, PageSource.leardboardtab2, activity.tabCounts[1]);
				}else{
					Toast.makeText(activity, "单词学习榜获取数据失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (activity.tabEnabled[2]) {
					new ShareDialog(activity, PageSource.leardboardtab3, activity.tabCounts[2]);
				}else{
					Toast.makeText(activity, "学校榜获取数据失败", Toast.LENGTH_SHORT).show();
				}
				break;
		}

	}
}
