/*
 * Handles clicks on the phrase-book entry of SettingPlanActivity. If a phrase plan exists, it
 * toggles that plan's learning state. Otherwise it opens the phrase-book picker. After either
 * branch it refreshes the confirm button and the book names.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

/**
 * Toggles the phrase-book plan, or opens the phrase-book selection if none exists.
 */
class ReviewToggleClickListener implements View.OnClickListener {
    final SettingPlanActivity activity;

    ReviewToggleClickListener(SettingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.phraseStudyPlan != null) {
            // The new state is the inverse of the checkbox's current state. It is then written
            // both to the plan and back to the checkbox, so the two agree before the style and the
            // totals are recalculated.
            activity.phraseChecked = !activity.phraseCb.isChecked();
            activity.phraseStudyPlan.setLearning(activity.phraseChecked);
            activity.phraseCb.setChecked(activity.phraseChecked);
            activity.updatePhraseBookStyle();
            activity.refreshTotals();
        } else {
            activity.openPhraseBookSelect();
        }
        activity.updateConfirmButton();
        activity.updateBookNames();
    }
}
