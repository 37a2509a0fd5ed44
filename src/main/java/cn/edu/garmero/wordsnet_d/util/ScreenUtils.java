/*
 * Reports the screen size in pixels and whether the screen is on. Width and height are read
 * together from the Activity's default display on first use and kept in static fields. After that,
 * every call returns the cached values whatever context is passed and whatever the current
 * rotation is.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.PowerManager;
import android.view.Display;

public class ScreenUtils {
    private static int screenWidth = 0;// 屏幕宽度
    private static int screenHeight = 0;// 屏幕高度

    /**
     * 获得屏幕宽度
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        // Zero means not yet measured. The first call needs an Activity, since the cast throws
        // ClassCastException for any other Context.
        if (screenWidth == 0) {
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            // API level 13 and later use Display.getSize; older levels fall back to the deprecated
            // getWidth and getHeight.
            if (ViewUtils.getSdkVersion() >= 13) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
        }
        return screenWidth;
    }

    /**
     * 获得屏幕高度
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static int getScreenHeight(Context context) {
        // Both getters fill both fields, so once either has run, the other answers straight from
        // the cache.
        if (screenHeight == 0) {
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            if (ViewUtils.getSdkVersion() >= 13) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
        }
        return screenHeight;
    }

    /**
     * 判断屏幕是否点亮
     */
    public static boolean isScreenOn2(Context con) {
        // Asks PowerManager on every call; nothing is cached here.
        PowerManager pm = (PowerManager) con.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }
}
