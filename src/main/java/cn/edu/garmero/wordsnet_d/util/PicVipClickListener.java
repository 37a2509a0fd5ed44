/*
 * Handles the four buttons of the trial offer and overdue views, dispatching on view id. It
 * records dismissals in the stored hint that updateView reads.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.ResPackDialogActivity;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;

import cn.edu.garmero.wordsnet_d.R;

class PicVipClickListener implements View.OnClickListener {
    final ChargePicController controller;

    PicVipClickListener(ChargePicController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.trial_pic_tv:
            controller.showUnlockDialog();
            break;
        case R.id.close_tv:
            controller.headerView.setVisibility(View.GONE);
            controller.container.setVisibility(View.GONE);
            controller.fallbackView.setVisibility(View.VISIBLE);
            // The first close from -1 stores only today's date int, which is count 0. Each later
            // close adds one to the count held in the hundred-millions place, e.g. count 1 becomes
            // 2*100000000 plus today.
            if (AppPreferences.getPicVipHint(controller.context) == -1) {
                AppPreferences.setPicVipHint(controller.context, DateUtil.todayInt());
            } else {
                int showCount = AppPreferences.getPicVipHint(controller.context) / 100000000;
                AppPreferences.setPicVipHint(controller.context, (showCount + 1) * 100000000 + DateUtil.todayInt());
            }
            ToastUtils.showToast(controller.context, "以后可到个人中心 - 学习扩展包中开通");
            break;
        case R.id.buy_pic_tv:
            ResPackDialogActivity.start(controller.context, VipFunction.PIC);
            break;
        case R.id.forever_close_tv:
            controller.headerView.setVisibility(View.GONE);
            controller.container.setVisibility(View.GONE);
            controller.fallbackView.setVisibility(View.VISIBLE);
            // -2 makes updateView skip the overdue view from now on.
            AppPreferences.setPicVipHint(controller.context, -2);
            ToastUtils.showToast(controller.context, "以后可到个人中心 - 学习扩展包中开通");
            break;
        }
    }
}
