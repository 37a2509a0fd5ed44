/*
 * Receives the version-check thread's messages on the handler's thread and turns them into UI
 * feedback. Code 1 carries the server's version code, 2 comes from handleUpdateResult when
 * automatic update is off, and 4 means no network or no parsed version. Nothing happens once the
 * activity is finishing.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

class UpdateHandler extends Handler {
	final UpdateManager owner;
	UpdateHandler(UpdateManager manager) {
		owner = manager;
	}
	@Override
	public void handleMessage(Message msg) {
		// The owner's context must be an Activity, or this cast throws.
		if(!((Activity) owner.context).isFinishing()) {
			switch (msg.what) {
			case 1:
				owner.latestVersionCode = (Integer) msg.obj;
				// Example: a server code of 35 over an installed 34 posts the dialog runnable.
				// appVersionCode stays 0 unless readVersionInfo ran, so any positive code counts
				// as newer.
				if (owner.latestVersionCode > UpdateManager.appVersionCode) {
					owner.updateHandler.post(owner.showDialogRunnable);
				} else if (!owner.manualCheck) {
					Toast.makeText(owner.context, "已经更新到最新版本", Toast.LENGTH_SHORT).show();
				}
				// The date is written only when a result arrives, so checkUpdateIfNeeded retries
				// after a failed check.
				if(owner.manualCheck) AppPreferences.setAutoCheckUpdateDate(owner.context, DateUtil.todayInt());
				break;
			case 2:
				Toast.makeText(owner.context, "新版本正在下载...", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				if(!owner.manualCheck) Toast.makeText(owner.context, "请确认网络是否连接", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	}
}
