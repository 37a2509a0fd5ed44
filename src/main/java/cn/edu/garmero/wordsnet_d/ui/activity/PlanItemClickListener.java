/*
 * Each instance is bound to one StudyPlan and passes it to the activity's startLearning when
 * clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;

/**
 * Starts learning the clicked study plan.
 */
class PlanItemClickListener implements View.OnClickListener {
    final SettingPlanActivity activity;
    /**
     * Fixed when the listener is built, so each row's listener always starts its own plan.
     */
    final StudyPlan plan;

    PlanItemClickListener(SettingPlanActivity activity, StudyPlan plan) {
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        activity.startLearning(plan);
    }
}
