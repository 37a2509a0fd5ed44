/*
 * Collects the word into the word list, hides the bottom bar and sets the study-counts-changed
 * flag. updateActionButtons uses it for a word whose sense degree already marks it as in the study
 * plan, so only the collect step is left.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.ui.activity.SettingsStore;

class AddWordClickListener implements View.OnClickListener {
    final WordDetailFragment fragment;

    AddWordClickListener(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomLayout.setVisibility(View.GONE);
        fragment.word.setCollected(true, fragment.activity);
        SettingsStore.getInstance().setStudyCountsChanged(true);
        Toast.makeText(fragment.activity, "添加成功!", Toast.LENGTH_SHORT).show();
    }
}
