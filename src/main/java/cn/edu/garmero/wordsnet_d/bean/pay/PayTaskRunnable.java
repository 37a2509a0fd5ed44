/*
 * Runs on the worker thread started by payWithSign, calls the SDK's blocking pay with the signed
 * string, and posts the raw result to resultHandler as what 1; the owner's context must be an
 * Activity or the cast throws.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnable implements Runnable {

    final AlipayPayment owner;
    final String orderInfo;

    PayTaskRunnable(AlipayPayment owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask((Activity) owner.context);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.resultHandler.sendMessage(msg);
    }
}
