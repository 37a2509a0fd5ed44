/*
 * Parses the server's punch-record reply and refills the activity's punch-date list in ascending
 * order. It then installs the month/year toggle and binds the calendar views. An unsuccessful
 * reply, or any parse error, closes the screen with an error toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;
import cn.edu.garmero.wordsnet_d.R;

import java.util.Collections;

import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class PunchDataResponseListener implements Response.Listener<String> {
	final PunchOutCalendarActivity activity;

	PunchDataResponseListener(PunchOutCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String string) {
		handleSignResponse(string);
	}


	public void handleSignResponse(String resp) {
		Logger.info(resp);
		try {
			JSONObject res = new JSONObject(resp);
			if (res.getBoolean("success")) {
				// The list is cleared on success even when signCount is 0, which leaves the
				// calendar with no punched dates.
				activity.punchDates.clear();
				if (res.getInt("signCount") > 0) {
					String strTemp = res.getString("signData");
					String[] nums = strTemp.split(",");
					for (String num : nums) {
						// signData is comma-separated; each entry keeps the text before its first
						// "T" and parses it as an int, so "17T8" gives 17, and a non-numeric
						// prefix throws into the catch below.
						activity.punchDates.add(Integer.parseInt(num.split("T")[0]));
					}
					Collections.sort(activity.punchDates);
				}
				// 更新打卡日历
				activity.setButton3(R.drawable.punch_year, new ToggleViewClickListener(this));
				activity.bindViews();
				activity.saveLastPage();
			} else {
				activity.finish();
				ToastUtils.showToast(activity.context, "服务器错误，请稍后重试");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
			ToastUtils.showToast(activity.context, "服务器错误，请稍后重试");
		}
	}

}
