/*
 * Shows a dialog while products load. On code 1 it reads the product list from the local database
 * and hands it to the adapter; any other nonzero code only dismisses the dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;

class RechargeProductHandler extends Handler {
	final RechargeActivity activity;
	ProgressDialog progressDialog = null;

	RechargeProductHandler(RechargeActivity activity) {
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
				progressDialog = ProgressDialog.show(activity, null, "正在获取商品信息");
				break;
			// 商品信息成功
			case 1:
				// 数据库获得商品的信息
				activity.products = WordDatabase.getInstance(activity).getProducts(0);
				activity.productAdapter.setProducts(activity.products);
				break;
		}
	}
}
