/*
 * Turns lock-screen review on or off on each click, based on the stored flag in AppPreferences.
 * Along with the flag, it starts or stops LockService, switches statusView's background, shows a
 * toast and reports the new state to analytics. Both branches run the same steps in the same
 * order, with opposite values.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.service.LockService;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Toggles the lock-screen review setting and reports analytics.
 */
class LockScreenReviewClickListener implements View.OnClickListener {
    final SettingListAdapter owner;
    final TextView statusView;

    LockScreenReviewClickListener(SettingListAdapter owner, TextView statusView) {
        this.owner = owner;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        if (AppPreferences.isLockScreen(owner.activity)) {
            AppPreferences.setLockScreen(owner.activity, false);
            // The service is stopped right after the flag is cleared, so the running service and
            // the stored setting change together.
            LockService.stop(owner.activity);
            statusView.setBackgroundResource(R.drawable.study_notification_off);
            Toast.makeText(owner.activity, "关闭锁屏复习", Toast.LENGTH_SHORT).show();
            UmengEventReporter.reportLockScreen(owner.activity, false);
        } else {
            AppPreferences.setLockScreen(owner.activity, true);
            // The flag is written before the service is started, so the stored value is already
            // true when the service starts.
            LockService.start(owner.activity);
            statusView.setBackgroundResource(R.drawable.study_notification_on);
            Toast.makeText(owner.activity, "打开锁屏复习", Toast.LENGTH_SHORT).show();
            UmengEventReporter.reportLockScreen(owner.activity, true);
        }
    }
}
