/*
 * Turns download messages into notification changes. Message 2 redraws progress notification 1
 * with the service's current percentage and the text carried in msg.obj. Message 3 removes that
 * notification and hands off to installApk.
 */
package cn.edu.garmero.wordsnet_d.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.edu.garmero.wordsnet_d.update.UpdateManager;

import cn.edu.garmero.wordsnet_d.R;

class UpdateHandler extends Handler
{
	final UpdateService service;
     UpdateHandler(UpdateService service)
     {
     	this.service=service;
     }
	@Override
	public void handleMessage(Message msg) {
		// Codes other than 2 and 3 are ignored.
		switch (msg.what) {
		// 显示下载进度
		case 2:
			// 更新进度条
			service.notification.contentView = new RemoteViews(service.getApplication().getPackageName(), R.layout.remotesview);
			// The maximum is 100, matching the percentage that readChunk computes.
			service.notification.contentView.setProgressBar(R.id.pb, 100, service.progress, false);
			service.notification.contentView.setTextViewText(R.id.tv, (String) msg.obj);
			service.notificationManager.notify(1, service.notification);
			break;
		// Message 3 means the download ended, whole or failed: the progress notification is
		// removed, then install is attempted.
		case 3:
			service.notificationManager.cancel(1);
			service.installApk();
			// Set at every end of download, whether or not an install prompt appeared.
			UpdateManager.autoCheck=true;
			break;
		}
	}
}
