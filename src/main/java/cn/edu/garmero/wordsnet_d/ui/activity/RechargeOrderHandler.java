/*
 * Handles order-creation messages for a recharge. Code 0 shows a connecting dialog. Code 1 means
 * the order exists and starts an Alipay payment for it. Codes 2, 6, 7 and 10 show failure toasts.
 * The order comes from the static AlipayPayment.currentOrder, which must be set before code 1
 * arrives, and its product is looked up by id in the local database.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.pay.AlipayPayment;
import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

class RechargeOrderHandler extends Handler {
	final RechargeActivity activity;
	ProgressDialog progressDialog = null;

	RechargeOrderHandler(RechargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		switch (msg.what) {
			case 0:
				progressDialog = ProgressDialog.show(activity, null, "正在连接服务器");
				break;
			// 订单生成成功，开始跳转到支付宝支付界面
			case 1: {
				// 商品订单信息
				String out_trade_no = AlipayPayment.currentOrder.getOrderId() + "";
				// Relies on the order's product id being present in the local product table.
				Product product = WordDatabase.getInstance(activity).getProductById(AlipayPayment.currentOrder.getProductId());
				String process_name = product.getProductName();
				// The description reads name=price元; a product priced 6 gives "Name=6元".
				String productContent = product.getProductName() + "=" + product.getSalePrice() + "元";
				// 商品金额
				double total_fee = AlipayPayment.currentOrder.getOrderAmount();

				// The payment outcome goes to a new RechargePayResultHandler, which sets this
				// activity's result.
				AlipayPayment alipayPayment = new AlipayPayment(activity, new RechargePayResultHandler(activity));
				// The amount becomes text by concatenation, so 6.0 is sent as "6.0".
				alipayPayment.requestPayment(out_trade_no, process_name, productContent, total_fee + "");
				break;
			}
			case 2:
				Toast.makeText(activity, "网络未连接，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(activity, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 10:
				Toast.makeText(activity, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
