/*
 * Copies the seek bar's progress into the fragment's everyDayNumber and its learn_num label as it
 * moves, raising 0 to 1 so the per-day count is never below one.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DywordFragment fragment;

    SeekBarListener(DywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == 0) {
            progress = 1;
        }
        fragment.everyDayNumber = progress;
        fragment.learn_num.setText(fragment.everyDayNumber + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
