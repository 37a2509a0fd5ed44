/*
 * Opens MySmallClassActivity for the class in the tapped rank row.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.util.Logger;

class SchoolRankItemClickListener implements AdapterView.OnItemClickListener {

    final SmallClassSchoolRankActivity activity;

    SchoolRankItemClickListener(SmallClassSchoolRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        Logger.info(index + "");
        //open my small class activity
        MySmallClassActivity.start(activity, ((BoardItem) activity.rankItems.get(index - 1)).getId());
    }
}
