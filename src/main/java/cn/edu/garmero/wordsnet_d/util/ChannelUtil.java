/*
 * Reads the channel meta-data once per process and keeps it in a static field, so later calls
 * never touch the package manager again.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号: the distribution channel named by the manifest's application meta-data UMENG_CHANNEL.
 */
public class ChannelUtil {

	private static final String CHANNEL_KEY = "UMENG_CHANNEL";

	private static String channel;

	/**
	 * Never null: an empty string when the manifest names no channel.
	 */
	public static String getChannel(Context context) {
		// An empty string is cached too, so a missing entry is looked up only once.
		if (channel == null) {
			String value = null;
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (info.metaData != null) {
					Object v = info.metaData.get(CHANNEL_KEY);
					if (v != null) {
						// toString also covers meta-data that the manifest parser stored as a
						// number. A channel of 1001 comes back as "1001".
						value = v.toString();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			channel = value == null ? "" : value;
		}
		return channel;
	}
}
