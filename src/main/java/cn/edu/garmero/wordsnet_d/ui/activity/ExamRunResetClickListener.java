/*
 * Hides the guide and starts studying, then saves that the studying guide should not be shown
 * first again.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ExamRunResetClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunResetClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The guide is hidden before the flag is saved, so the screen changes even if nothing
        // reads the preference until later.
        activity.hideGuideAndStart();
        AppPreferences.setFirstShowGuideStudying(activity, false);
    }
}
