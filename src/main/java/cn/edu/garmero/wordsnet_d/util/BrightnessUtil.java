/*
 * Reads the system brightness setting for an activity and falls back to full brightness when the
 * setting cannot be read.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.app.Activity;
import android.provider.Settings;

/**
 * 系统屏幕亮度
 */
public class BrightnessUtil {

	/**
	 * The system brightness setting, 0-255; 255 when it cannot be read.
	 */
	public static int getDefaultBrightness(Activity activity) {
		try {
			return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			return 255;
		}
	}
}
