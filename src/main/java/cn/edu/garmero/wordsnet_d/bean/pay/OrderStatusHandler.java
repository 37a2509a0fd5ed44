/*
 * Turns order-status events into a toast and a success or failure report to the caller through the
 * owner's notify methods. For what 1, the order stored in WordDatabase under currentOrder's id
 * decides the result: status 1 succeeds and 2 fails. Any other status keeps polling. What 7, 2, 10
 * and 6 each show a failure toast and report failure.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;

class OrderStatusHandler extends Handler {

    final AlipayPayment owner;

    OrderStatusHandler(AlipayPayment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Throws if currentOrder is null, so it must be set before status events arrive.
                Order order = WordDatabase.getInstance(owner.context)
                        .getOrderById(AlipayPayment.currentOrder.getOrderId());
                if (order != null && order.getTradeStatus() == 1) {
                    Toast.makeText(owner.context, "充值成功", Toast.LENGTH_SHORT).show();
                    owner.notifyPaySuccess();
                } else if (order != null && order.getTradeStatus() == 2) {
                    Toast.makeText(owner.context, "充值失败，请联系客服", Toast.LENGTH_SHORT).show();
                    owner.notifyPayFailure();
                } else {
                    // True only on the first unresolved check after a paid result, so the caller
                    // hears success once while polling goes on.
                    if (owner.retryIndex == 5) {
                        Toast.makeText(owner.context, "充值完成，订单正在处理中", Toast.LENGTH_SHORT).show();
                        owner.notifyPaySuccess();
                    }
                    // Schedules StatusRetryRunnable after retryDelays[retryIndex]; once the index
                    // reaches 0 polling stops and nothing further is reported.
                    if (owner.retryIndex > 0) {
                        owner.resultHandler.postDelayed(new StatusRetryRunnable(this), owner.retryDelays[owner.retryIndex]);
                    }
                }
                break;
            }
            case 7: {
                Toast.makeText(owner.context, "获取订单状态失败，请稍后再试", Toast.LENGTH_SHORT).show();
                owner.notifyPayFailure();
                break;
            }
            case 2: {
                Toast.makeText(owner.context, "网络未连接，获取订单状态失败，请稍后再试", Toast.LENGTH_SHORT).show();
                owner.notifyPayFailure();
                break;
            }
            case 10: {
                Toast.makeText(owner.context, "连接服务器失败，获取订单状态失败，请稍后再试", Toast.LENGTH_SHORT).show();
                owner.notifyPayFailure();
                break;
            }
            case 6: {
                Toast.makeText(owner.context, "请确认网络是否连接，获取订单状态失败，请稍后再试", Toast.LENGTH_SHORT).show();
                owner.notifyPayFailure();
                break;
            }
            default:
                break;
        }
    }
}
