/*
 * Image view whose width is a quarter of 90% of the screen width and whose height is 29/22 of that
 * width, both under the incoming width mode.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

public class BookImageView extends ImageView {

	public BookImageView(Context context) {
		super(context);
	}
	
	public BookImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BookImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeSpec = MeasureSpec.getMode(widthMeasureSpec);
		float screenWidth = DensityUtil.getScreenWidth(getContext());
		screenWidth = 0.9f * screenWidth;
		int width = (int) (screenWidth / 4);
		int newWidthSpec = MeasureSpec.makeMeasureSpec(width, modeSpec);
		// Integer math truncates: a 1080 px screen gives 972, a width of 243, and a height of
		// 29*243/22 = 7047/22 = 320.
		super.onMeasure(newWidthSpec, MeasureSpec.makeMeasureSpec(29 * width / 22, modeSpec));
	}

}
