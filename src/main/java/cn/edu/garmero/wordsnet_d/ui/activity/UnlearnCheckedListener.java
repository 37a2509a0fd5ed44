/*
 * Select-all checkbox handler. Checking selects every word through the activity and unchecking
 * clears the shared selection. Either way, the buttons and the list adapter are refreshed to show
 * the new state.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.CompoundButton;

class UnlearnCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UnlearnWordsActivity activity;

    UnlearnCheckedListener(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.selectAllWords();
        } else {
            UnlearnWordsActivity.selectedWords.clear();
        }
        activity.updateButtons();
        activity.wordAdapter.notifyDataSetChanged();
    }
}
