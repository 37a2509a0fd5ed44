/*
 * Starts MySmallClassActivity for the board entry shown in a LeaderboardView's first row when that
 * row is tapped, passing the leaderboard's context and the id of the item this listener was
 * created with.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;

class FirstRowClickListener implements View.OnClickListener {
    final BoardItem item;
    final LeaderboardView leaderboard;

    FirstRowClickListener(LeaderboardView leaderboard, BoardItem item) {
        this.leaderboard = leaderboard;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MySmallClassActivity.start(leaderboard.context, item.getId());
    }
}
