/*
 * Ties the submit button's visibility to the content of the exchange code field after every edit.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the submit button only while a code has been typed.
 */
class CodeTextWatcher implements TextWatcher {
    final ExchangeActivity activity;

    CodeTextWatcher(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means whitespace alone counts as empty: "  " hides the button, while " A1 "
        // shows it. GONE also frees the button's space in the layout.
        if (s.toString().trim().length() > 0) {
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {
            activity.submitButton.setVisibility(View.GONE);
        }
    }
}
