/*
 * Asks SettingPlanActivity to refresh, through onRefresh, when clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Triggers a refresh when clicked.
 */
class PlanToggleClickListener implements View.OnClickListener {
    final SettingPlanActivity activity;

    PlanToggleClickListener(SettingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
