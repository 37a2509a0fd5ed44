/*
 * Starts the first pass of SyncCoordinator's chain. With network it starts a SyncTask with the
 * handler and the full-sync flag; without network it sends message 2, and the coordinator is never
 * called back. overwrite is kept on the instance for applySynData.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.callback.ErrorCallback;
import cn.edu.garmero.wordsnet_d.bean.sync.SynData;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

/**
 * 单词同步的启动类,实际的同步线程在SyncTask中
 *
 *
 */
public class DataSyncStarter extends BaseApi {

	boolean overwrite;
	SyncSource source;
	ErrorCallback callback;

	public DataSyncStarter(Context context,ErrorCallback callback) {
		this(context);
		this.callback = callback;
	}

	private DataSyncStarter(Context context) {
		super(context);
	}

	/**
	 * SyncCoordinator passes its mergeRequested flag here as overwrite and its own overwrite
	 * argument as fullSync.
	 */
	public void startDataSync(Handler handler, boolean fullSync, boolean overwrite, SyncSource source) {
		this.overwrite = overwrite;
		this.source = source;
		if (!NetworkState.getInstance(context).getWifi() &&
			!NetworkState.getInstance(context).getMobile()) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(2));
			}
			UmengEventReporter.reportEvent(context, "同步失败，未检测到网络连接");
		} else{ 
			new SyncTask(this, handler, fullSync).start();
		}
		
		UmengEventReporter.reportEvent(context, "尝试同步");

	}

	final Handler createHandler(SynData synData, Handler uiHandler) {
		return new SyncMessageHandler(this, context.getMainLooper(), synData, uiHandler);
	}

	void applySynData(SynData synData) {
		SynData.resetSynData(synData, context, overwrite);
	}

	/**
	 * Moves SyncCoordinator to its next step; SyncMessageHandler calls it only after the sync data
	 * has been applied.
	 */
	final void onSyncFinished() {
        callback.onSuccess();
	}
}
