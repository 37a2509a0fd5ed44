/*
 * Opens MySmallClassActivity for the tapped entry in SmallClassListActivity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

class SmallClassListItemClickListener implements AdapterView.OnItemClickListener {

    final SmallClassListActivity activity;

    SmallClassListItemClickListener(SmallClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 跳转小班详细页面
        MySmallClassActivity.start(activity, ((SmallClassIntroduction) activity.classList.get(i - 1)).getId());
    }
}
