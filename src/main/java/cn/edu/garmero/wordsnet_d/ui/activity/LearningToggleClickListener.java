/*
 * Handles clicks on the word-book entry of SettingPlanActivity. If a word plan exists, it toggles
 * that plan's learning state. Otherwise it opens the word-book picker. After either branch it
 * refreshes the confirm button and the book names.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Toggles the word-book plan, or opens the word-book selection if none exists.
 */
class LearningToggleClickListener implements View.OnClickListener {
    final SettingPlanActivity activity;

    LearningToggleClickListener(SettingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wordStudyPlan != null) {
            // The new state is the inverse of the checkbox's current state. It is then written
            // both to the plan and back to the checkbox, so the two agree before the style and the
            // totals are recalculated.
            activity.wordChecked = !activity.wordCb.isChecked();
            activity.wordStudyPlan.setLearning(activity.wordChecked);
            activity.wordCb.setChecked(activity.wordChecked);
            activity.updateWordBookStyle();
            activity.refreshTotals();
        } else {
            activity.openWordBookSelect();
        }
        activity.updateConfirmButton();
        activity.updateBookNames();
    }
}
