/*
 * Opens the personal info screen for the item in the header's second slot, using the header's
 * context and the item's id; RankListHeader sets it only when rankId is below 2.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalInfoActivity;

class SecondItemClickListener implements View.OnClickListener {
    final RankListHeader header;
    final BoardItem item;
    SecondItemClickListener(RankListHeader header, BoardItem item) {
        this.header = header;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PersonalInfoActivity.start(header.context, item.getId());
    }
}
