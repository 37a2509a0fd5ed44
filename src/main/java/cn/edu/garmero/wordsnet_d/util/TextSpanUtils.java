/*
 * Rebuilds a TextView's current text with size and colour spans over one range. It must be called
 * after the text is set, because a later setText discards the spans.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Gives part of a TextView's current text its own size and colour.
 */
public class TextSpanUtils {

	/**
	 * Characters start (inclusive) to end (exclusive) get the text size in pixels and the colour.
	 */
	public static void setSpan(TextView textView, int sizePx, int start, int end, int color) {
		// Spans already on the text are kept when it is copied into the spannable.
		SpannableString span = new SpannableString(textView.getText());
		// EXCLUSIVE_EXCLUSIVE keeps the styling from spreading to text inserted at either end. A
		// range outside the text makes setSpan throw.
		span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	public static void setSizeAndColor(TextView textView, int sizePx, int start, int end, int color) {
		setSpan(textView, sizePx, start, end, color);
	}

	public static void applySpan(TextView textView, int sizePx, int start, int end, int color) {
		setSpan(textView, sizePx, start, end, color);
	}

	public static void applyTextColorSpan(TextView textView, int sizePx, int start, int end, int color) {
		setSpan(textView, sizePx, start, end, color);
	}
}
