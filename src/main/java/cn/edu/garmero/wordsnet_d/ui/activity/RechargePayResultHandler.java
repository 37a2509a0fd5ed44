/*
 * Turns the payment outcome into the activity's result: code 1 sets result 1 and closes the
 * screen, and code 7 sets result 7 but leaves the screen open.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;

class RechargePayResultHandler extends Handler {
	final RechargeActivity activity;

	RechargePayResultHandler(RechargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// 充值成功，返回“成功”
			case 1:
				activity.setResult(1);
				activity.finish();
				break;
			// 充值失败则直接返回“失败”
			case 7:
				activity.setResult(7);
				break;
		}
	}
}
