/*
 * Turns a choice from a five-option dialog into a lock-screen word count and saves it to
 * AppPreferences.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Dialog;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * Maps the selected choice to a word count and persists it.
 */
class ReviewIntervalChoiceListener implements DialogCallback {
    final SettingActivity activity;

    ReviewIntervalChoiceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, int which) {
        // Indices 0 to 4 map to the odd counts 1, 3, 5, 7 and 9; for example, index 2 saves 5. Any
        // other index leaves the count at 0.
        int numToSave = 0;
        switch (which) {
            case 0:
                numToSave = 1;
                break;
            case 1:
                numToSave = 3;
                break;
            case 2:
                numToSave = 5;
                break;
            case 3:
                numToSave = 7;
                break;
            case 4:
                numToSave = 9;
                break;
        }
        // The write and the list refresh are skipped when the value is unchanged. The dialog is
        // dismissed in both cases.
        if (numToSave != AppPreferences.getLockScreenWordsNum(activity)) {
            AppPreferences.setLockScreenWordsNum(activity, numToSave);
            activity.settingAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
