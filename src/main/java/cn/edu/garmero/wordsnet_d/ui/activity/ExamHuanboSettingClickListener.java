/*
 * Opens the listening settings screen when clicked. Playback is paused first, so audio does not
 * keep running behind the settings screen.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

class ExamHuanboSettingClickListener implements View.OnClickListener {

    final ExamHuanboActivity activity;

    ExamHuanboSettingClickListener(ExamHuanboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 暂停播放
        activity.pauseListening();
        Intent intent = new Intent(activity, ExamHuanboSettingActivity.class);
        activity.startActivity(intent);
    }
}
