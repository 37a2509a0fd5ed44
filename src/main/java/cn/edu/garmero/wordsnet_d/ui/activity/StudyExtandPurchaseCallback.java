/*
 * Receives state events from the product and purchase flow on the extension study screen and
 * reflects them in the UI. onOpen fills in the product data, and onClose marks both price panels
 * as failed. The per-item events refresh or report the purchase and close the loading dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class StudyExtandPurchaseCallback implements StateListener {
    final StudyExtandActivity activity;

    StudyExtandPurchaseCallback(StudyExtandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.setProductListData();
    }

    @Override
    public void onClose() {
        // The picture and affix panels get the same failure text and have their type choices
        // hidden. The refresh layout is shown, and both buy buttons are disabled so no purchase
        // can start without prices.
        activity.binding.vipPicPriceTv.setText("获取失败");
        activity.binding.vipPicLoadingTv.setText("获取失败");
        activity.binding.vipPicTypeLayout.setVisibility(View.GONE);

        activity.binding.vipAffixPriceTv.setText("获取失败");
        activity.binding.vipAffixLoadingTv.setText("获取失败");
        activity.binding.vipAffixTypeLayout.setVisibility(View.GONE);
        activity.binding.refreshLayout.setVisibility(View.VISIBLE);
        activity.binding.vipPicBuyTv.setEnabled(false);
        activity.binding.vipAffixBuyTv.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // This handler and the three item handlers after it each close the loading dialog, so it
        // does not stay up after a purchase event.
        ToastUtils.showGlobalToast("开通失败，请确认网络是否连接");
        activity.dismissLoadingDialog();
    }

    @Override
    public void onOpenItem(VipFunction vipFunction) {
        activity.requestRefresh();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCloseItem(VipFunction vipFunction) {
        ToastUtils.showGlobalToast(vipFunction.label + "开通成功");
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFinishItem(VipFunction vipFunction) {
        ToastUtils.showGlobalToast("开通失败，请稍后再试");
        activity.dismissLoadingDialog();
    }

}
