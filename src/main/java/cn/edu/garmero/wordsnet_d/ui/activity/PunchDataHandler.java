/*
 * Shows progress and results while punch data is fetched. Code 0 opens a dialog, code 1 reloads
 * the dates and saves the last page, and codes 2, 6 and 7 show toasts. The dialog field belongs to
 * this handler, not the activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PunchDataHandler extends Handler {
	final PunchOutCalendarActivity activity;
	ProgressDialog progressDialog = null;

	PunchDataHandler(PunchOutCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any code other than 0 dismisses and clears the dialog, including unlisted codes.
		if(msg.what != 0) {
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		switch (msg.what) {
			case 1:
				Toast.makeText(activity, "获取打卡数据成功", Toast.LENGTH_SHORT).show();
				activity.loadPunchDates();
				activity.saveLastPage();
				break;
			case 7:
				Toast.makeText(activity, "获取打卡数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(activity, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				progressDialog = ProgressDialog.show(activity, null, "正在获取打卡数据...");
				break;
		}
	}
}
