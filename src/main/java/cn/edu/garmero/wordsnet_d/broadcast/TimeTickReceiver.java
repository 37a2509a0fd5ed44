/*
 * Forwards minute ticks, date changes and battery updates to static LockActivity methods, turning
 * the battery extras into the charge text shown.
 */
package cn.edu.garmero.wordsnet_d.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import cn.edu.garmero.wordsnet_d.ui.activity.LockActivity;

/**
 * 锁屏页面的时间、日期和充电状态广播接收器
 */
public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            LockActivity.updateTime();
        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            LockActivity.updateDate();
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // Without a scale extra, 100 is assumed, so level is read directly as a percent.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The charge is shown only while the phone is plugged in; "" clears it.
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                LockActivity.updatePowerText("100%");
            } else if (status == BatteryManager.BATTERY_STATUS_CHARGING && level >= 0 && scale > 0) {
                // Multiplying first keeps integer precision: level 45 of scale 50 gives 4500 / 50
                // = 90, shown as "90%".
                LockActivity.updatePowerText(level * 100 / scale + "%");
            } else {
                LockActivity.updatePowerText("");
            }
        }
    }
}
