/*
 * Thin wrappers over Toast.makeText that do nothing while the shared static enabled flag is false.
 * showGlobalToast uses ZMApplication.appContext rather than a caller's context, and does nothing
 * when that field is null.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;

public class ToastUtils {
	
	public static boolean enabled = true;
	
	public static void showToast(Context context, CharSequence str) {
		if (enabled) {
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showGlobalToast(CharSequence str) {
		if (enabled) {
			if (ZMApplication.appContext != null) {
				Toast.makeText(ZMApplication.appContext, str, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void showLongToast(Context context, CharSequence str) {
		if (enabled) {
			Toast.makeText(context, str, Toast.LENGTH_LONG).show();
		}
	}
	
	public static void showToastWithDuration(Context context, CharSequence str, int duration) {
		if (enabled) {
			Toast.makeText(context, str, duration).show();
		}
	}

}
