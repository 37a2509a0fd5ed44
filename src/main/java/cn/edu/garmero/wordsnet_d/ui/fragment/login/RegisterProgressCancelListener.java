/*
 * On a click, closes the register fragment's prompt dialog, clears its reference, and then tells
 * the fragment the prompt was confirmed.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.view.View;

class RegisterProgressCancelListener implements View.OnClickListener {

	final RegisterFragment fragment;
	
	RegisterProgressCancelListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.promptDialog.dismiss();
		fragment.promptDialog = null;
		fragment.onPromptConfirmed();
	}
	
}
