/*
 * Interprets the Alipay result string that PayTaskRunnable posts as what 1. Status 9000 counts as
 * paid: after an amount check it sets retryIndex to 5 and calls CommodityManager with
 * statusHandler, which starts the checks that OrderStatusHandler handles. 8000 only shows a
 * confirming toast. Any other status deletes the unpaid order.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class PayResultHandler extends Handler {

    final AlipayPayment owner;

    PayResultHandler(AlipayPayment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                String totalFee;
                // Both 9000 branches break early, so the "失败" report at the end is sent only for
                // 8000 and other statuses.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Set before the amount check, so it is set even when the amounts differ.
                    SelectBookActivity.hasPendingPrompt = true;
                    totalFee = payResult.getValue("total_fee");
                    // The check is skipped when currentOrder is null; otherwise an exact numeric
                    // match is needed, so "10.00" matches an amount of 10.
                    if (AlipayPayment.currentOrder != null && AlipayPayment.currentOrder.getOrderAmount() != Double.parseDouble(totalFee)) {
                        Toast.makeText(owner.context, "充值失败，充值金额与价格不符", Toast.LENGTH_SHORT).show();
                        UmengEventReporter.reportPayEvent(owner.context, "充值失败，充值金额与价格不符");
                        break;
                    } else {
                        owner.retryIndex = 5;
                        CommodityManager.getInstance(owner.context).getProductList(owner.statusHandler);
                        CommodityManager.getInstance(owner.context).loadCommodityList();
                        UmengEventReporter.reportPayEvent(owner.context, totalFee+"元成功");
                        break;
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(owner.context, "充值结果确认中" , Toast.LENGTH_SHORT).show();

                } else {
                    WordDatabase.getInstance(owner.context).deleteUnpaidOrder();
                    Toast.makeText(owner.context, "充值失败" , Toast.LENGTH_SHORT).show();

                }
                UmengEventReporter.reportPayEvent(owner.context, "失败");
                break;
            }
            case 2: {
                Toast.makeText(owner.context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
