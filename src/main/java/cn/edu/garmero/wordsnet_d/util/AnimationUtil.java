/*
 * Slides a view open or shut by animating its layout height. The expand path measures the content,
 * shrinks the view to one pixel, makes it visible and starts an ExpandAnimation toward the target
 * height. Collapse starts a CollapseAnimation from the current measured height. When no duration
 * is given, both derive one from the height in dp.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * 伸缩动画效果
 */
public class AnimationUtil {
	
	public static void expand(final View view) {
		expandWithDuration(view, 0);
	}
	
	public static void expandWithDuration(final View view, int duration) {
		expandToHeight(view, duration, 0);
	}
	
	/**
	 * A height above zero replaces the measured height as the target; otherwise the measured
	 * height is used.
	 */
	public static void expandToHeight(final View view, int duration, int height) {
		view.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final int targetHeight = height > 0 ? height : view.getMeasuredHeight();
		Logger.error("targetHeight = " + targetHeight);
		
		view.getLayoutParams().height = 1;
		view.requestLayout();
		view.setVisibility(View.VISIBLE);
	
		// 未指定时长时按高度的dp值作为毫秒数
		duration = duration > 0 ? duration
				: (int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density);
		
		ExpandAnimation animation = new ExpandAnimation(view, targetHeight);
		animation.setDuration(duration);

		view.startAnimation(animation);
	}
	
	public static void collapse(final View view) {
		collapseWithDuration(view, 0);
	}
	
	public static void collapseWithDuration(final View view, int duration) {
		// Uses the height from the last measure pass, so the view must already have been laid out.
		final int initialHeight = view.getMeasuredHeight();
		
		duration = duration > 0 ? duration 
				: (int)(initialHeight / view.getContext().getResources().getDisplayMetrics().density);
		
		CollapseAnimation animation = new CollapseAnimation(view, initialHeight);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}

	
}
