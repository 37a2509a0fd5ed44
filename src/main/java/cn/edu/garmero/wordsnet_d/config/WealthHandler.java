/*
 * Handler that only logs how a wealth fetch ended: what=1 logs success, 2, 6 and 7 log failure,
 * and any other code is ignored.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.util.Logger;

class WealthHandler extends Handler {
	final CommodityManager	outer;

	WealthHandler(CommodityManager commodityManager) {
		outer = commodityManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Logger.error("获取财富值 成功");
			break;
		case 2:
			Logger.error("获取财富值 失败");
			break;
		case 6:
			Logger.error("获取财富值 失败");
			break;
		case 7:
			Logger.error("获取财富值 失败");
			break;
		default:
			break;
		}
	}

}
