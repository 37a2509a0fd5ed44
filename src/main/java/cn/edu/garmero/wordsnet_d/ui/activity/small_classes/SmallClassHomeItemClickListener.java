/*
 * Opens MySmallClassActivity for the class in the tapped row of the home list.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

class SmallClassHomeItemClickListener implements AdapterView.OnItemClickListener {

    final SmallClassHomeActivity activity;

    SmallClassHomeItemClickListener(SmallClassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 跳转小班详细页
        MySmallClassActivity.start(activity, ((SmallClassIntroduction) activity.introductions.get(i - 4)).getId());
    }
}
