/*
 * Builds the bracketed model and release tag on first use and reuses the cached string for the
 * rest of the process.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.os.Build;

/**
 * Leading tag of every line the file loggers write: the device model and Android release, so that
 * log files sent from different phones can be told apart.
 */
public class LogPrefix {

	private static String prefix;

	public static String get() {
		if (prefix == null) {
			prefix = "[" + Build.MODEL + "," + Build.VERSION.RELEASE + "]";
		}
		return prefix;
	}
}
