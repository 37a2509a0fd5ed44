/*
 * Keeps the system keyguard disabled while the service runs and, through ScreenOffReceiver, opens
 * LockActivity when the screen turns off. The KeyguardManager, KeyguardLock and stop flag are
 * static, so start, stop, relockKeyguard and RelockRunnable all act on the same lock whatever
 * context calls them. The service starts itself again on destroy unless stop was called first.
 */
package cn.edu.garmero.wordsnet_d.service;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

public class LockService extends Service {
	private static final Handler handler = new Handler();
	/**
	 * Set by stop and cleared by onStartCommand; onDestroy restarts the service only while it is
	 * false.
	 */
	private static boolean stopRequested = false;

	private static KeyguardManager keyguardManager = null;
	private static KeyguardLock keyguardLock = null;
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);	
	Intent lockActivityIntent = null;

	public static void start(Context context) {
		Intent i = new Intent(context, LockService.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
	}

	/**
	 * The flag is set before stopService so that the onDestroy which follows does not restart the
	 * service.
	 */
	public static void stop(Context context) {
		stopRequested = true;
		reenableKeyguard();
		context.stopService(new Intent(context, LockService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopRequested = false;
		disableKeyguard(this);
		registerScreenOffReceiver();
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	static void disableKeyguard(Context context) {
		// The lock is created once and reused, so every later disable and re-enable targets the
		// same KeyguardLock.
		if (keyguardLock == null) {
			keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = keyguardManager.newKeyguardLock("myNewKeyGuard");
		}
		keyguardLock.disableKeyguard();
	}

	private static void reenableKeyguard() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
	}

	/**
	 * When no keyguard with restricted input is showing, or the manager was never fetched, the
	 * keyguard is re-enabled and then disabled again 300 ms later by RelockRunnable; in restricted
	 * input mode nothing happens.
	 */
	public static void relockKeyguard(Context context) {
		if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
			if (keyguardLock != null) {
				keyguardLock.reenableKeyguard();
			}
			if (handler != null) {
				handler.postDelayed(new RelockRunnable(context), 300);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenOffReceiver);
		// Any destroy not preceded by stop starts the service again.
		if (!stopRequested) {
			startService(new Intent(this, LockService.class));
		}
	}

	private void registerScreenOffReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, filter);
	}
}
