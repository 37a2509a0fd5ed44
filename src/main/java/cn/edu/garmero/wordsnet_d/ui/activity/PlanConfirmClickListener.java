package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Saves the current page when confirm is clicked.
 */
class PlanConfirmClickListener implements View.OnClickListener {
    final SettingPlanActivity activity;

    PlanConfirmClickListener(SettingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Confirm delegates to saving the last page.
        activity.saveLastPage();
    }
}
