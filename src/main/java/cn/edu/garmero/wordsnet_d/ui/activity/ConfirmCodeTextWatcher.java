/*
 * Enables the commit button only while the code field holds at least one character, rechecked on
 * every text change.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmCodeTextWatcher implements TextWatcher {

	final ConfirmCodeActivity activity;

	ConfirmCodeTextWatcher(ConfirmCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads codeEdit itself rather than the s argument; an empty field disables the button.
		if (activity.codeEdit.getText().length() > 0) {
			activity.commitButton.setEnabled(true);
		} else {
			activity.commitButton.setEnabled(false);
		}
	}
}
