/*
 * Routes purchase result messages for one function to the shared listeners. When what is 1, the
 * commodity list is reloaded and notifyVipChanged runs; 6, 7 and 10 call onFinishItem, and 2 calls
 * onFinish. Other values do nothing, and returning false leaves the message unconsumed.
 */
package cn.edu.garmero.wordsnet_d.vip;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;

class VipMessageCallback implements Handler.Callback {
	final VipManager manager;
	final VipFunction function;

	VipMessageCallback(VipManager manager, VipFunction function) {
		this.manager = manager;
		this.function = function;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			CommodityManager.getInstance(manager.context).loadCommodityList();
			manager.notifyVipChanged(function);
			break;
		case 6:
		case 7:
		case 10:
			for (StateListener listener : VipManager.vipListeners) {
				listener.onFinishItem(function);
			}
			break;
		case 2:
			for (StateListener listener : VipManager.vipListeners) {
				listener.onFinish();
			}
			break;
		}
		return false;
	}
}
