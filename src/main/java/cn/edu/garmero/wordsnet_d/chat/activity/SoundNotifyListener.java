/*
 * Toggles the notification sound setting. It reads the current value from notifySettings, writes
 * the opposite, and swaps the sound switch icon between the off and on drawables to match.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class SoundNotifyListener implements View.OnClickListener {
    final SetNotifyActivity activity;

    SoundNotifyListener(SetNotifyActivity setNotifyActivity) {
        this.activity = setNotifyActivity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.notifySettings.isSoundEnabled())
        {
            activity.notifySettings.setSoundEnabled(false);
            activity.soundSwitch.setImageResource(R.drawable.study_notification_off);
        }
        else
        {
            activity.notifySettings.setSoundEnabled(true);
            activity.soundSwitch.setImageResource(R.drawable.study_notification_on);
        }

    }
}
