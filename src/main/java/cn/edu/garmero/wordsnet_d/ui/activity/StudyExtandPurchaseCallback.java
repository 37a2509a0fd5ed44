package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

/**
 * Reacts to product manager states on the purchase page.
 */
class StudyExtandPurchaseCallback implements StateListener {
    final StudyExtandActivity activity;

    StudyExtandPurchaseCallback(StudyExtandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.saveLastPage();
    }

    @Override
    public void onClose() {
        // onClose marks both price panels as failed, shows the load-failed view and disables both
        // buy buttons.
        activity.binding.picPriceText.setText("获取失败");
        activity.binding.picOriginalPriceText.setText("获取失败");
        activity.binding.picDiscountView.setVisibility(View.GONE);

        activity.binding.mnemonicPriceText.setText("获取失败");
        activity.binding.mnemonicOriginalPriceText.setText("获取失败");
        activity.binding.mnemonicDiscountView.setVisibility(View.GONE);
        activity.binding.loadFailedView.setVisibility(View.VISIBLE);
        activity.binding.picBuyButton.setEnabled(false);
        activity.binding.mnemonicBuyButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // onFinish reports an opening failure; the message asks the user to check the network.
        ToastUtils.showGlobalToast("开通失败，请确认网络是否连接");
        activity.dismissLoadingDialog();
    }

    @Override
    public void onOpenItem(VipFunction vipFunction) {
        // Every item callback dismisses the loading dialog so it never stays open after a result.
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
