/*
 * Reacts to each edit of the search box, and only onTextChanged does any work. The clear button
 * shows while searchEdit holds any text and hides when it is empty, and the loading state is
 * switched off on every change.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SmallClassSearchTextWatcher implements TextWatcher {

    final SmallClassSearchActivity activity;

    SmallClassSearchTextWatcher(SmallClassSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int length) {

        // This runs for deletions too, so removing the last character hides the clear button.
        if (activity.searchEdit.getText().toString().length() > 0) {
            activity.getSearchClearView().setVisibility(View.VISIBLE);
        } else {
            activity.getSearchClearView().setVisibility(View.GONE);
        }

        // Loading is turned off on every change, whether or not the length changed.
        activity.setLoading(false);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
