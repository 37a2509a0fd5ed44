/*
 * Every conversion multiplies by the display metrics of the given context and adds 0.5 before
 * truncating. Each alias only forwards to one of these methods, so changing the core method
 * changes every name.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp to pixel conversion and screen size in pixels, read from the context's display metrics.
 * The callers use several names for the same conversion; they all round to the nearest pixel.
 */
public class DensityUtil {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: a density of 2.75 and 10dp give 27.5 + 0.5, which truncates to 28 pixels.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	/**
	 * sp转px
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity also carries the user's system font size, so sp values grow when larger
		// text is chosen.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Same rounding as dip2px. For example, 14sp at a scaled density of 3 gives 42.5, which
		// truncates to 42.
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int spToPx(Context context, float spValue) {
		return sp2px(context, spValue);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getScreenWidthPx(Context context) {
		return getScreenWidth(context);
	}

	public static int getScreenHeightPx(Context context) {
		return getScreenHeight(context);
	}

	public static int screenWidth(Context context) {
		return getScreenWidth(context);
	}
}
