/*
 * Flips the master notification switch in notifySettings and mirrors it in the UI. The switch icon
 * changes between the on and off drawables. The sound and vibrate rows are hidden while
 * notifications are off and shown while they are on.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class NotifyToggleListener implements View.OnClickListener {
    final SetNotifyActivity activity;

    NotifyToggleListener(SetNotifyActivity setNotifyActivity) {
        this.activity = setNotifyActivity;
    }

    @Override
    public void onClick(View v)
    {
        // The state is read from notifySettings on every tap and not from the icon, so the icon
        // matches the setting only because this method updates both together.
        if (activity.notifySettings.isNotifyEnabled())
        {
            activity.notifySettings.setNotifyEnabled(false);
            activity.notifySwitch.setImageResource(R.drawable.study_notification_off);
            activity.soundLayout.setVisibility(View.GONE);
            activity.vibrateLayout.setVisibility(View.GONE);
        }
        else
        {
            activity.notifySettings.setNotifyEnabled(true);
            activity.notifySwitch.setImageResource(R.drawable.study_notification_on);
            activity.soundLayout.setVisibility(View.VISIBLE);
            activity.vibrateLayout.setVisibility(View.VISIBLE);
        }

    }
}
