/*
 * Opens LockActivity from LockService when the screen turns off, but only while the phone is idle
 * (no call ringing or active) and the lock-screen preference is on.
 */
package cn.edu.garmero.wordsnet_d.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.LockActivity;

class ScreenOffReceiver extends BroadcastReceiver {

	final LockService service;

	ScreenOffReceiver(LockService service) {
		super();
		this.service=service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver is registered only for ACTION_SCREEN_OFF, and the action is still checked
		// here.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			if (getCallState2() == TelephonyManager.CALL_STATE_IDLE && AppPreferences.isLockScreen(service)) {
		        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
		        // rather than an activity; the intent is also kept on the service.
		        service.lockActivityIntent = new Intent(service, LockActivity.class);
		        service.lockActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        service.startActivity(service.lockActivityIntent);
			}
		}
	}

	/**
	 * Logs the call state and returns it unchanged; idle is the only state that allows the lock
	 * screen.
	 */
	int getCallState2() {
		TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getCallState();
		  switch (state) {
		    case TelephonyManager.CALL_STATE_IDLE:
		     Log.e("callstate", "IDLE");
		     break;
		    case TelephonyManager.CALL_STATE_RINGING:
		     Log.e("callstate", "RINGING");
		     break;
		    case TelephonyManager.CALL_STATE_OFFHOOK:
		     Log.e("callstate", "OFFHOOK");
		     break;
		  }
		  return state;
	}
}
