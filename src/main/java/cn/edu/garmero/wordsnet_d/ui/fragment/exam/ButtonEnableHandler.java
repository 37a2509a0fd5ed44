/*
 * Enables the three rating buttons of an ExamRunModeFragment when a message with code 3 arrives.
 * ButtonEnabler sends that code after its delay, and any other code is ignored.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

import android.os.Handler;
import android.os.Message;

class ButtonEnableHandler extends Handler {
	final ExamRunModeFragment fragment;

	ButtonEnableHandler(ExamRunModeFragment consolidateFragment2) {
		this.fragment = consolidateFragment2;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			fragment.rememberButton.setEnabled(true);
			fragment.forgetButton.setEnabled(true);
			fragment.vagueButton.setEnabled(true);
			break;
		}
	}
}
