/*
 * Saves the chosen consolidation mode and refreshes the settings list.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Dialog;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * Persists the chosen consolidation (review) mode.
 */
class ReviewChoiceListener implements DialogCallback {
    final SettingActivity activity;

    ReviewChoiceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, int which) {
        // The dialog index itself is saved as the mode value, so the order of the options defines
        // the stored codes.
        AppPreferences.setConsolidateMode(activity, which);
        activity.settingAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
