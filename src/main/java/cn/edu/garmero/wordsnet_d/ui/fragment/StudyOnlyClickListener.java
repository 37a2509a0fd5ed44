/*
 * Handles the "加入学习计划" button shown for a word that is already collected. It hides the bottom bar,
 * restores the word to learning through StudyPlanManager and sets the study-counts-changed flag.
 * Both updateActionButtons and AddAndStudyClickListener (when its box is unchecked) wire the
 * button to this listener.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingsStore;

class StudyOnlyClickListener implements View.OnClickListener {
    final WordDetailFragment fragment;

    StudyOnlyClickListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomLayout.setVisibility(View.GONE);
        StudyPlanManager.getInstance().restoreWordToLearning(fragment.word, fragment.activity);
        SettingsStore.getInstance().setStudyCountsChanged(true);
        Toast.makeText(fragment.activity, "添加成功!", Toast.LENGTH_SHORT).show();
    }
}
