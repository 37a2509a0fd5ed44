/*
 * Reads the version name of the installed package and returns an empty string instead of failing
 * when the shared application context is not yet set.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;

/**
 * Version of the installed app, read from the package manager through the application context.
 */
public class AppInfo {

	/**
	 * Returns an empty string before the application has started or when the lookup fails.
	 */
	public static String getVersionName() {
		Context context = ZMApplication.appContext;
		if (context == null) {
			return "";
		}
		try {
			// Flag 0 asks for no extra package details, because only the version name is needed.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
