/*
 * Seek-bar listener for the article screen that turns the slider position into screen brightness
 * and stores it as the page light preference.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.SeekBar;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ArticleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ArticleDetailsActivity activity;

    ArticleSeekBarListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, including programmatic ones since fromUser is not checked, so the
        // applied brightness and the stored value stay in step.
        activity.setScreenBrightness(activity.context, progress);
        AppPreferences.setPageLight(activity.context, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
