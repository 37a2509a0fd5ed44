/*
 * Toggles vibration for notifications. The current value in notifySettings is inverted, and the
 * vibrate switch shows the on or off drawable to match the new value.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class VibrateNotifyListener implements View.OnClickListener {
    final SetNotifyActivity activity;

    VibrateNotifyListener(SetNotifyActivity setNotifyActivity) {
        this.activity = setNotifyActivity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.notifySettings.isVibrateEnabled())
        {
            activity.notifySettings.setVibrateEnabled(false);
            activity.vibrateSwitch.setImageResource(R.drawable.study_notification_off);
        }
        else
        {
            activity.notifySettings.setVibrateEnabled(true);
            activity.vibrateSwitch.setImageResource(R.drawable.study_notification_on);
        }
    }
}
