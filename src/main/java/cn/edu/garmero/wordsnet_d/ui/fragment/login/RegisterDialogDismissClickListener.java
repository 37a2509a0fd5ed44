/*
 * Closes the register fragment's prompt dialog on a click, then clears the fragment's reference to
 * that dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.view.View;

class RegisterDialogDismissClickListener implements View.OnClickListener {

	final RegisterFragment fragment;

	RegisterDialogDismissClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.promptDialog.dismiss();
		fragment.promptDialog=null;
	}
	
}
