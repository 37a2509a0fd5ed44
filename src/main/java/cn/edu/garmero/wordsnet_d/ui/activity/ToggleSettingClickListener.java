/*
 * Switches the display mode kept by DisplayModeHolder between 2, shown as on, and 1, shown as off.
 * Each click then reports an analytics event, reinitializes the settings activity, and marks
 * MainActivity as needing a refresh.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Toggles the display mode and updates the status view background.
 */
class ToggleSettingClickListener implements View.OnClickListener {
    final SettingListAdapter owner;
    final TextView statusView;

    ToggleSettingClickListener(SettingListAdapter owner, TextView statusView) {
        this.owner = owner;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        // Only mode 2 counts as on. Mode 1, or any other stored value such as 0, is switched to 2.
        if (DisplayModeHolder.getDisplayMode(owner.activity) == 2) {
            DisplayModeHolder.setDisplayMode(owner.activity, 1);
            statusView.setBackgroundResource(R.drawable.study_notification_off);
        } else {
            DisplayModeHolder.setDisplayMode(owner.activity, 2);
            statusView.setBackgroundResource(R.drawable.study_notification_on);
        }
        UmengEventReporter.reportEvent(owner.activity, "设置页面");
        // The settings screen is rebuilt at once, while MainActivity only gets a flag here, so the
        // main screen updates on its own later refresh.
        owner.activity.reinitialize();
        MainActivity.getInstance().needRefresh = true;
    }
}
