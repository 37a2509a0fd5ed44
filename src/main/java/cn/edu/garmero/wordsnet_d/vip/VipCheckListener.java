/*
 * Parses the encrypted reply to a validation request for one VipFunction and writes the outcome
 * into the VipManager: its status, left days and open days. It then notifies listeners. A reply
 * whose success is false ends in onVipFailed, as does any decrypt, cast or JSON error, including a
 * missing key read with getBoolean or getLong.
 */
package cn.edu.garmero.wordsnet_d.vip;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VipCheckListener implements Response.Listener {
	final VipManager manager;
	final VipFunction function;

	VipCheckListener(VipManager manager, VipFunction function) {
		this.manager = manager;
		this.function = function;
	}

	@Override
	public void onResponse(Object response) {
		String s = (String) response;
		parseResponse(s);
	}

	public void parseResponse(String s) {
		try {
			s = CryptoHelper.getInstance().decrypt(s);

			Logger.debug("functionEnum:" + function+",success,s:" + s);
			JSONObject jsonObject = new JSONObject(s);
			if (jsonObject.getBoolean("success")) {
				// When valid, the status is trial only if isTrying is present and true; otherwise
				// it is open.
				if (jsonObject.getBoolean("valid")) {
					//设置VIP状态成功
					//根据当前开通状态和时间,判断功能是否开通(包括试用),同时统计剩余天数或开通天数
					if (jsonObject.has("isTrying") && jsonObject.getBoolean("isTrying")) {//试用
						//存在字段关键字才会用到该属性
						manager.vipStatus = VipStatus.VIP_TRIAL;
					} else {//官方开通
						manager.vipStatus = VipStatus.VIP_OPEN;
					}

					//如果有vipend,则存在vipstart
					if (jsonObject.has("vipend")) {
						// Both day counts are computed only when vipend is present, and vipstart
						// and current are then read without a check, so if either is missing the
						// reply goes to onVipFailed.
						updateLeftDays(jsonObject);
						updateOpenDays(jsonObject);
					}
				} else if (jsonObject.getBoolean("canTry")) {//可以试用
					Logger.debug("canTry,functionEnum=" + function);
					manager.onTrialAvailable();
				} else {
					manager.vipStatus = VipStatus.VIP_TIMEOUT;
				}
				// Reached for valid, trial-offer and timeout replies alike, so the status is saved
				// and onOpenItem fires even when the function is not open.
				manager.notifyVipListeners(function);
			} else {

				manager.onVipFailed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			manager.onVipFailed();
		}
	}

	private void updateOpenDays(JSONObject jsonObject) throws JSONException {
		long start = jsonObject.getLong("vipstart");
		long end = jsonObject.getLong("vipend");
		manager.updateOpenDays(start, end);
	}

	private void updateLeftDays(JSONObject jsonObject) throws JSONException {
		//多少天
		long vipEnd = jsonObject.getLong("vipend");
		long currentTime = jsonObject.getLong("current");
		// The gap is measured against the server's current value rather than the device clock, and
		// is passed on in raw milliseconds.
		long leftMillSec = vipEnd - currentTime;
		manager.setLeftDays(leftMillSec);
	}
}
