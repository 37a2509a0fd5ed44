/*
 * Reacts to typing in the search box: non-empty text calls refreshSearch and shows the clear
 * control, while empty text only hides it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from activity.searchEdit rather than from s. At zero no refresh runs,
        // so the results on screen are left as they were.
        int size = activity.searchEdit.getText().toString().length();
        if (size > 0) {
            activity.refreshSearch();
            activity.getSearchClearView().setVisibility(View.VISIBLE);
        } else {
            activity.getSearchClearView().setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
