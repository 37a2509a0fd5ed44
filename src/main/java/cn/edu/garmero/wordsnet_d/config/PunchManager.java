/*
 * Singleton over BaseApi that starts a punch-in fetch on a background task when a network is up.
 * Both entry points first check Wi-Fi and mobile state through NetworkState. With neither
 * connected, they send what=2 instead of starting a task.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.ui.view.DayType;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

public class PunchManager extends BaseApi {

	private static PunchManager instance;

	/**
	 * The Context from the first call is kept; Contexts passed on later calls are ignored.
	 */
	public static PunchManager getInstance(Context context) {
		if (instance == null)
			instance = new PunchManager(context);
		return instance;
	}

	private PunchManager(Context context) {
		super(context);
	}

	/**
	 * 获取打卡信息<br>
	 * 无网络时发送 what = 2 的消息
	 */
	public void fetchWithDialog(Handler handler, DayType dayType) {
		// The offline branch uses handler directly, so handler must not be null here, unlike in
		// fetchPunch.
		if (!NetworkState.getInstance(context).getWifi() && !NetworkState.getInstance(context).getMobile()) {
			handler.sendMessage(handler.obtainMessage(2));
			return;
		}
		// The dialog variant passes the DayType to the Volley-based task.
		new PunchInVolleyTask(this, handler, dayType).start();
	}

	/**
	 * 获取打卡信息<br>
	 * 无网络时发送 what = 2 的消息（handler 可为 null）<br>
	 * 无论网络状态如何都会上报 "ToGetPunch" 事件
	 */
	public void fetchPunch(Handler handler) {
		if (!NetworkState.getInstance(context).getWifi() && !NetworkState.getInstance(context).getMobile()) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(2));
		} else {
			// The task receives handler as given, which may be null.
			new PunchInTask(this, handler).start();
		}
		UmengEventReporter.reportEvent(context, "ToGetPunch");
	}

}
