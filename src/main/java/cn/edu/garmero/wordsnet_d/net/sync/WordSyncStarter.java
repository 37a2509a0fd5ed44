package cn.edu.garmero.wordsnet_d.net.sync;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.callback.ErrorCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

/**
 * 短语同步启动类，配置后启动同步线程
 * 1.获取同步线程需要的参数
 * 2.启动同步线程
 *
 *
 */
public class WordSyncStarter extends BaseApi {
	/**
	 * 同步回调
	 */
	ErrorCallback callback;

	/**
	 * 与来源为登录同时成立时，按首次同步处理
	 *
	 * @see SyncCoordinator#startSync(Handler, boolean, boolean, SyncSource)
	 */
	boolean fullSync;

	/**
	 * 同步来源
	 *
	 * @see SyncSource
	 * @see SyncCoordinator#startSync(Handler, boolean, boolean, SyncSource)
	 */
	SyncSource syncSource;

	public WordSyncStarter(Context context, ErrorCallback callback) {
		this(context);
		this.callback = callback;
	}

	private WordSyncStarter(Context context) {
		super(context);
	}

	/**
	 * 启动同步，先检测是否有网络连接
	 *
	 * @param handler  处理返回
	 * @param fullSync 与来源为登录同时成立时按首次同步处理
	 * @param source   同步来源
	 */
	public void startSync(Handler handler, boolean fullSync, SyncSource source) {
		this.fullSync = fullSync;
		this.syncSource = source;
		// With no network, a null handler gets no reply; only the analytics event records the
		// failure and the callback is never called.
		if (!NetworkState.getInstance(context).getWifi() && !NetworkState.getInstance(context).getMobile()) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(2));
			}
			UmengEventReporter.reportEvent(context, "同步失败，未检测到网络连接");
		} else {
			// The thread constructor reads fullSync and syncSource from this object, so both must
			// be set before it is created.
			new WordSyncThread(this, handler).start();
		}
	}
}
