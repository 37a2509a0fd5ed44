/*
 * Ties the submit button's visibility to the content of the invite code field after every edit.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the submit button once the typed invite code is longer than its two-character prefix,
 * since the submit task sends what follows the prefix.
 */
class InputTextWatcher implements TextWatcher {
    final InviteActivity activity;

    InputTextWatcher(InviteActivity activity) {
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
        // The length is counted after trimming, so surrounding spaces don't count: " AB " hides
        // the button, while "AB7" shows it. GONE also removes the button's space from the layout.
        if (s.toString().trim().length() > 2) {
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {
            activity.submitButton.setVisibility(View.GONE);
        }
    }
}
