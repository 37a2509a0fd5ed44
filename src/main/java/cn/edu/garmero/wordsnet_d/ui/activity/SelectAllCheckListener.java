/*
 * Select-all checkbox handler. Checking copies the current mode's words into the shared selection
 * through the pager adapter, unchecking empties it, and either way the mode is redrawn.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    final WordsBookActivity activity;

    SelectAllCheckListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.pagerAdapter.copyWordsToActivity(activity.mode);
        } else {
            WordsBookActivity.selectedWords.clear();
        }
        activity.dispatchMode(activity.mode);
    }
}
