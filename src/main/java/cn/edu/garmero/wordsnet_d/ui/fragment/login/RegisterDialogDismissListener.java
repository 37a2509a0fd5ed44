/*
 * Once attached to the prompt dialog, clears the register fragment's reference to it whenever that
 * dialog is dismissed.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.content.DialogInterface;

class RegisterDialogDismissListener implements DialogInterface.OnDismissListener {

	final RegisterFragment fragment;
	
	RegisterDialogDismissListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.promptDialog=null;
	}
	
}
