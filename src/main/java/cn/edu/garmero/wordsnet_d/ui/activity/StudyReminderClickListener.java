/*
 * Flips the stored study-reminder flag on each click. It reads the current value from
 * AppPreferences, using the owning adapter's activity as the Context, and writes the opposite
 * value. The new state is then shown by switching statusView between its on and off backgrounds
 * and by a short toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Toggles the study reminder setting.
 */
class StudyReminderClickListener implements View.OnClickListener {
    final SettingListAdapter owner;
    final TextView statusView;

    StudyReminderClickListener(SettingListAdapter owner, TextView statusView) {
        this.owner = owner;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        // The stored flag, not the view's background, decides the branch, so each click writes the
        // opposite of the persisted value.
        if (AppPreferences.isStudyNotification(owner.activity)) {
            AppPreferences.setStudyNotification(owner.activity, false);
            statusView.setBackgroundResource(R.drawable.study_notification_off);
            Toast.makeText(owner.activity, "关闭学习提醒", Toast.LENGTH_SHORT).show();
        } else {
            AppPreferences.setStudyNotification(owner.activity, true);
            Toast.makeText(owner.activity, "开启学习提醒", Toast.LENGTH_SHORT).show();
            statusView.setBackgroundResource(R.drawable.study_notification_on);
        }
    }
}
