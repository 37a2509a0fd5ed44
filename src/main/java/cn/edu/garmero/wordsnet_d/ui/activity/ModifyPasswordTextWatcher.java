/*
 * Calls the activity's onRefresh during each text change, before afterTextChanged runs; the other
 * two callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Asks the activity to refresh its state on every text change, so it stays in step with each
 * keystroke.
 */
class ModifyPasswordTextWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    ModifyPasswordTextWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for every insertion or deletion, including text set from code, so onRefresh runs
        // once per change; pasting a word, for example, counts as one change.
        activity.onRefresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
