/*
 * Image span for emoticons that changes the line's font metrics around the drawable's height,
 * reports the drawable's width plus 10 pixels, and draws the drawable vertically centred between
 * the line's top and bottom.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 表情处理类
 * 
 */
public class EmoticonSpan extends ImageSpan {
	public EmoticonSpan(Drawable b) {
		super(b);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			int fontHeight = pfm.bottom - pfm.top;
			int drHeight = rect.bottom - rect.top;
			// With a font height of 40 and a drawable 60 high, centerY is 20 and ascent is -40, so
			// the line spans 60 pixels shifted up by a quarter of the font height.
			int centerY = drHeight / 2 - fontHeight / 4;

			fm.ascent = -drHeight / 2 - fontHeight / 4;
			fm.top = fm.ascent;
			fm.bottom = centerY;
			fm.descent = centerY;
		}

		// The extra 10 pixels leave a gap after each emoticon.
		return rect.right + 10;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();

		int transY = 0;
		// This centres the drawable in the line box: top 0, bottom 80 and a drawable 60 high give
		// transY 10.
		transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
		// Save and restore keep the translation from affecting later drawing on the same canvas.
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
	
	

}
