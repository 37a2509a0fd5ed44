/*
 * Keeps SettingDYPlanActivity's dyWordNum and its number label in step with the SeekBar position.
 * The start and stop touch callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.SeekBar;

/**
 * Updates the daily-plan word number displayed as the user drags the SeekBar.
 */
class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingDYPlanActivity activity;

    ProgressSeekBarListener(SettingDYPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is raised to 1, so the daily number is at least 1: 0 becomes 1 and 7 stays 7.
        // fromUser is ignored, so a setProgress call from code also updates the label.
        int count = progress == 0 ? 1 : progress;
        activity.dyWordNum = count;
        activity.learnNumView.setText("" + activity.dyWordNum);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
