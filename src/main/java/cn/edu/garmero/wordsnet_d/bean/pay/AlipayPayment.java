/*
 * Runs an Alipay payment in three hops: it builds a quoted key=value order string, asks the server
 * to sign it, then passes the signed string to the Alipay SDK on a worker thread. requestPayment
 * encrypts the order string and posts it. SignResponseListener decrypts the returned sign and
 * calls payWithSign, which starts PayTaskRunnable. The SDK result reaches resultHandler, and later
 * status checks reach statusHandler; both share this object's context, retryIndex, retryDelays and
 * the static currentOrder. The caller learns the outcome as what 1 (success) or 7 (failure) on
 * uiHandler.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AlipayPayment {

    // 商户PID
    private final String partnerId = "YOUR_ALIPAY_PARTNER_ID";
    // 商户收款账号
    private final String sellerId = "YOUR_ALIPAY_PARTNER_ID";

    private final int paymentType = 1;

    private final int serviceType = 2;

    public final String notifyUrl;

    private Handler uiHandler;

    public int retryIndex;

    /**
     * Poll delays in milliseconds, used from the back: index 5 waits 500 ms, then 1000, 5000,
     * 15000 and 30000 as retryIndex falls.
     */
    final int[] retryDelays = new int[]{1000 * 60, 1000 * 30, 1000 * 15, 1000 * 5, 1000, 500};

    /**
     * Static, so shared by every instance; both handlers read it, and OrderStatusHandler needs it
     * set before any status check.
     */
    public static Order currentOrder;

    Context context;

    Handler resultHandler;

    /**
     * Handler() binds to the constructing thread's Looper, so this object must be built on a
     * thread that has one, such as the UI thread.
     */
    Handler statusHandler = new OrderStatusHandler(this);


    public AlipayPayment(Context context, Handler uiHandler) {
         notifyUrl = BaseApi.getBaseUrl()+":8080/youqu/notify.htm";
         resultHandler = new PayResultHandler(this);
        this.context = context;
        this.uiHandler = uiHandler;
    }

    final void notifyPaySuccess() {
        if (uiHandler != null) uiHandler.sendEmptyMessage(1);
    }

    final void notifyPayFailure() {
        if (uiHandler != null) uiHandler.sendEmptyMessage(7);
    }

    /**
     * The plain order string travels with SignResponseListener, so the text the server signs is
     * the same text later sent to Alipay; the arguments fill out_trade_no, subject, body and
     * total_fee in that order.
     */
    public void requestPayment(String price, String type, String productName, String zhimiId) {

        String orderInfo = buildOrderInfo(price, type, productName, zhimiId);
        Map<String, String> param = new HashMap<String, String>();
        param.put("content", CryptoHelper.getInstance().encrypt(orderInfo));
        RequestManager.getInstance(context).newRequest(BaseApi.alipaySignUrl,
                new SignResponseListener(this, orderInfo),
                new SignErrorListener(this),
                param);
    }

    /**
     * A null or empty sign returns without starting payment or sending any message.
     */
    final void payWithSign(final String sign, String orderInfo) {
        if (sign != null && sign.length() > 0) {
            String encodeSign = sign;
            try {
                encodeSign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String payInfo = orderInfo + "&sign=\"" + encodeSign + "\"&" + getSignType();
            Runnable payRunnable = new PayTaskRunnable(this, payInfo);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Each value is wrapped in double quotes and joined with &, e.g. ("A1","t","p","9.9") gives
     * ...&out_trade_no="A1"&subject="t"&body="p"&total_fee="9.9"&notify_url=...
     */
    public String buildOrderInfo(String orderId, String type, String productName, String zhimiId) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partnerId + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";
        orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";
        orderInfo += "&subject=" + "\"" + type + "\"";
        orderInfo += "&body=" + "\"" + productName + "\"";
        orderInfo += "&total_fee=" + "\"" + zhimiId + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
    

}
