/*
 * Runs on the main looper and turns messages from the sync work into either the end of the
 * DataSyncStarter pass or a failure notice to the UI handler.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.bean.sync.SynData;
import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.util.Logger;

/**
 * 在主线程接收同步线程的消息,应用同步数据
 */
class SyncMessageHandler extends Handler {
	final DataSyncStarter owner;
	final SynData data;
	final Handler callback;
	
	SyncMessageHandler(DataSyncStarter owner, Looper looper, SynData data, Handler callback) {
		super(looper);
		this.owner = owner; // 同步类
		this.data = data; // 同步的数据
		this.callback = callback; // 接收失败消息
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10: // 取到自定义的单词表 
			Logger.debug("下载完自定义单词书");
			String userBookName = (String) msg.obj;
			// msg.obj must be a String of decimal digits; otherwise this line throws, and neither
			// applySynData nor onSyncFinished runs.
			CustomBookManager.getInstance(owner.context).importWordIds(Integer.parseInt(userBookName));
			owner.applySynData(data);
			owner.onSyncFinished();
			break;
		case 12: // 通知失败
			if (callback != null)
				callback.sendMessage(callback.obtainMessage(7));
			break;
		default:
			break;
		}
	}
}
