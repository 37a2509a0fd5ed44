/*
 * Circular image view that measures itself as a square whose side is a quarter of the width
 * ScreenUtils.getScreenWidth reports.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

public class Avatar extends CircleImageView {

	public Avatar(Context context) {
		super(context);
	}
	
	public Avatar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Avatar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeSpec = MeasureSpec.getMode(widthMeasureSpec);
		int newWidthSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()) / 4, modeSpec);
		// The width spec fills both slots under the incoming width mode, so a 1080 px screen gives
		// 270 by 270.
		super.onMeasure(newWidthSpec, newWidthSpec);
	}

}
