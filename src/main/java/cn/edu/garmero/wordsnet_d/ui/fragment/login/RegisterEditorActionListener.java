/*
 * Lets the keyboard's Send action start registration, using the same enabled check as the register
 * button.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {

	final RegisterFragment fragment;

	RegisterEditorActionListener(RegisterFragment fragment) {
		this.fragment = fragment; 
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEND) {	//点击"发送"键,注册按钮可用时触发注册
			if(fragment.registerButton.isEnabled())
				fragment.register();
			// Send counts as handled even when registration is skipped; every other action returns
			// false.
			handled = true;
		}
		return handled;
	}
	
}
