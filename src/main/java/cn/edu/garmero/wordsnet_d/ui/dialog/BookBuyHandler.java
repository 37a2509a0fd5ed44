/*
 * Turns the result code of a bean purchase into a toast and a next step for its PayDialog. On
 * success it refreshes the commodity list, closes the dialog and calls the dialog's callback. On
 * every failure it calls refreshState, which re-reads price and balance and re-enables the unlock
 * button that onConfirm disabled.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

/**
 * Result of buying a book with beans, as BuyProductThread reports it: 1 bought (the orders are
 * already saved), 2 no network, 6 server error, 7 refused.
 */
class BookBuyHandler extends Handler {
    /**
     * The dialog whose context, dialog, callback and refreshState are used.
     */
    final PayDialog owner;

    BookBuyHandler(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any code other than 1, 2 or 6, including 7, falls to the default branch and shows the
        // generic unlock-failed toast.
        switch (msg.what) {
            case 1:
                ToastUtils.showGlobalToast("解锁成功");
                // The beans spent are read back from the server.
                CommodityManager.getInstance(owner.context).loadCommodityList();
                // The dialog is closed before callback.onClick2 runs, so the caller continues with
                // the pay dialog already gone.
                owner.dialog.dismiss();
                owner.callback.onClick2();
                break;
            case 2:
                ToastUtils.showGlobalToast("请确认网络是否连接");
                // refreshState turns the unlock button back on, so the user can try again.
                owner.refreshState();
                break;
            case 6:
                ToastUtils.showGlobalToast("服务器太忙，请稍后再试");
                owner.refreshState();
                break;
            default:
                ToastUtils.showGlobalToast("解锁失败");
                owner.refreshState();
                break;
        }
    }
}
