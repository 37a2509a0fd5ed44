/*
 * Saves the accent chosen in a two-option dialog to AppPreferences, using the activity's context
 * field.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Dialog;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * Persists the chosen pronunciation accent (US or UK).
 */
class OptionChoiceListener implements DialogCallback {
    final SettingActivity activity;

    OptionChoiceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, int which) {
        // Index 0 stores true for the US accent and index 1 stores false. Any other index changes
        // nothing, and this callback neither dismisses the dialog nor refreshes the list.
        if (which == 0) {
            AppPreferences.setUsPronounce(activity.context, true);
        } else if (which == 1) {
            AppPreferences.setUsPronounce(activity.context, false);
        }
    }
}
