/*
 * Closes SettingPlanActivity when the cancel control is clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Finishes the activity when cancel is clicked.
 */
class CancelClickListener implements View.OnClickListener {
    final SettingPlanActivity activity;

    CancelClickListener(SettingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
