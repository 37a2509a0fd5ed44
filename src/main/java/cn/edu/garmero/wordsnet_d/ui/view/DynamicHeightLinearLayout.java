/*
 * LinearLayout that keeps its given width spec and swaps in a height spec derived from the screen
 * width.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

public class DynamicHeightLinearLayout extends LinearLayout {

	public DynamicHeightLinearLayout(Context context) {
		super(context);
	}
	
	public DynamicHeightLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public DynamicHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeSpec = MeasureSpec.getMode(widthMeasureSpec);
		int newWidthSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()) / 3, modeSpec);
		// The height spec borrows the width's mode, not the height's; on a 1080 px screen, 1080/3
		// gives 360 px.
		super.onMeasure(widthMeasureSpec, newWidthSpec);	// 高度为屏幕宽度的1/3
	}
	
}
