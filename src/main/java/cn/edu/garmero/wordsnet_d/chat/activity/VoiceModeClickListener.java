/*
 * Enters voice mode only when the class level is at least the threshold stored in AppPreferences;
 * otherwise it shows a toast saying voice unlocks at level 2.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class VoiceModeClickListener implements View.OnClickListener {
    final ChatActivity activity;

    VoiceModeClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View view)
    {
        int voiceCode = AppPreferences.getSmallclassVoice(activity);

        // With a threshold of 2, level 1 gets the toast and level 2 enters voice mode.
        if (activity.classLevel >= voiceCode)
        {
            activity.setModeVoice(view);
            return;
        }
        ToastUtils.showToast(activity, "小班等级升到2级后，可以获得语音功能");
    }
}
