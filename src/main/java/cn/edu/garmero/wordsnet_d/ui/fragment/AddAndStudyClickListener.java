/*
 * Handles the add button when the word is not yet collected and not in the study plan. It always
 * marks the word collected. With the "also study" box ticked, it also restores the word to
 * learning and sets the study-counts-changed flag. Otherwise it turns the bar into a single
 * study-plan button wired to the fragment's studyOnlyListener.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingsStore;

class AddAndStudyClickListener implements View.OnClickListener {
    final WordDetailFragment fragment;

    AddAndStudyClickListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomLayout.setVisibility(View.GONE);
        // With the box unchecked, the bottom bar comes back with only the button, so the user can
        // still add the word to the plan later through studyOnlyListener.
        if (!fragment.addStudyCheckBox.isChecked()) {
            fragment.word.setCollected(true, fragment.activity);
            fragment.bottomLayout.setVisibility(View.VISIBLE);
            fragment.addButton.setVisibility(View.VISIBLE);
            fragment.addStudyCheckBox.setVisibility(View.GONE);
            fragment.addButton.setText("加入学习计划");
            fragment.addButton.setOnClickListener(fragment.studyOnlyListener);
            // 做反馈Toast
            Toast.makeText(fragment.activity, "添加成功!", Toast.LENGTH_SHORT).show();
        } else {
            fragment.word.setCollected(true, fragment.activity);
            StudyPlanManager.getInstance().restoreWordToLearning(fragment.word, fragment.activity);
            SettingsStore.getInstance().setStudyCountsChanged(true);
            // 做反馈Toast
            Toast.makeText(fragment.activity, "添加成功!该词已在学习队列中，自动保留学习进度", Toast.LENGTH_SHORT).show();
        }
    }
}
