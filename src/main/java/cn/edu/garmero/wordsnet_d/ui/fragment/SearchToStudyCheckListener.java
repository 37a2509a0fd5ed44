/*
 * Saves the "also add to study" checkbox state under the SearchToStudy preference key.
 * WordDetailFragment.refreshContent restores the box from that same key the next time a word is
 * shown.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.widget.CompoundButton;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class SearchToStudyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WordDetailFragment fragment;

    SearchToStudyCheckListener(WordDetailFragment wordDetailFragment) {
        fragment = wordDetailFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppPreferences.setFlagByKey("SearchToStudy", b, fragment.activity);
    }
}
