/*
 * Drives the make-up punch flow from message codes: 0 opens a progress dialog, 1 handles success,
 * and 2, 6 and 7 are failures. Each case is reported to analytics and most show a toast. The
 * handler shares the activity's progressDialog, pendingView and pendingItem, and the last two must
 * be set before any code other than 0 arrives.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.config.EarnWealthDialog;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class MakeupPunchHandler extends Handler {
	final PunchOutCalendarActivity activity;

	MakeupPunchHandler(PunchOutCalendarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any code other than the start code closes and clears the shared dialog, even an unlisted
		// code, so the next start builds a fresh one.
		if(msg.what != 0) {
			if(activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
		}
		switch(msg.what) {
			case 0:
				UmengEventReporter.reportPunch(activity, "点击补打卡");
				activity.progressDialog = ProgressDialog.show(activity, null, "正在补打卡...");
				break;
			case 1: {
				UmengEventReporter.reportPunch(activity, "补打卡成功");
				// arg1 carries the new consecutive-day count handed to the calendar item.
				int consecutiveDays = msg.arg1;
				// 提示补打卡成功
				Toast.makeText(activity, "补打卡成功", Toast.LENGTH_SHORT).show();

				//修改日历信息
				AppPreferences.trimNoPunchDate(activity, activity.pendingView);
				// The pending date is trimmed from the stored no-punch dates before the item
				// redraws, and the punch dates and totals are then reloaded.
				activity.pendingItem.onMakeupSuccess(activity.pendingView, consecutiveDays);

				//更新日历信息
				activity.loadPunchDates();
				activity.updateTotalDays();

				//查看惊喜奖励
				EarnWealthDialog earnWealthDialog = new EarnWealthDialog();
				// The reward request's disposable is kept on the activity.
				activity.disposable = earnWealthDialog.request(activity, Achievement.punch.id, true);
				break;
			}
			// 补打卡失败
			case 6:
				UmengEventReporter.reportPunch(activity, "补打卡失败：连接服务器失败");
				// Each failure code restores the pending view through onMakeupFailure before its
				// toast.
				activity.pendingItem.onMakeupFailure(activity.pendingView);
				Toast.makeText(activity, "补打卡失败,服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				UmengEventReporter.reportPunch(activity, "补打卡失败：bad network");
				activity.pendingItem.onMakeupFailure(activity.pendingView);
				Toast.makeText(activity, "补打卡失败,请确认网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				UmengEventReporter.reportPunch(activity, "补打卡失败：unsuccess");
				activity.pendingItem.onMakeupFailure(activity.pendingView);
				Toast.makeText(activity, "补打卡失败", Toast.LENGTH_SHORT).show();
				break;

		}
	}
}
