/*
 * Loads the fonts/iwordnetfont.ttf asset once, on the first getInstance call, and shares that
 * Typeface with every later caller; the Context given on later calls is ignored.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceManager {

	private static TypefaceManager instance;
	private Typeface typeface;

	private TypefaceManager(Context context) {
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iwordnetfont.ttf");
	}

	public static TypefaceManager getInstance(Context context) {
		if (instance == null) {
			instance = new TypefaceManager(context);
		}
		return instance;
	}

	public void applyTypeface(TextView textView) {
		textView.setTypeface(typeface);
	}

	public Typeface getTypeface() {
		return typeface;
	}

}
