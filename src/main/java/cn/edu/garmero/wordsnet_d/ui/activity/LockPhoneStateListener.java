/*
 * Closes the lock screen through finishLock when the phone rings or a call goes off-hook. Any
 * other call state leaves it open.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class LockPhoneStateListener extends PhoneStateListener {

	final LockActivity activity;

	LockPhoneStateListener(LockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			activity.finishLock();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			activity.finishLock();
			break;
		}
	}
}
