/*
 * Caches the day/night display mode read from preferences, where mode 2 means night.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

public class DisplayModeHolder {
    private static int mode = 1;

    private static boolean nightMode = false;

    /**
     * Re-reads the preference and refreshes nightMode. isNightMode returns the flag from the last
     * get or set call, which is false before any call.
     */
    public static int getDisplayMode(Context context) {
        mode = AppPreferences.getDayNightMode(context);
        if (mode == 2) {
            nightMode = true;
        } else {
            nightMode = false;
        }
        return mode;
    }

    public static void setDisplayMode(Context context, int m) {
        mode = m;
        if (mode == 2) {
            nightMode = true;
        } else {
            nightMode = false;
        }
        AppPreferences.setDayNightMode(context, mode);
    }

    public static boolean isNightMode() {
        return nightMode;
    }
}
