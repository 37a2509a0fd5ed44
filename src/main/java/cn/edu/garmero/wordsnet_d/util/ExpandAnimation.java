/*
 * Animation that grows a view's layout height linearly from zero toward a target and requests a
 * layout on each frame; willChangeBounds reports that the view's bounds change.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
	final int targetHeight;
	final View view;

	ExpandAnimation(View view, int targetHeight) {
		this.view = view;
		this.targetHeight = targetHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The last frame switches to WRAP_CONTENT so later content changes can resize the view.
		final int newHeight = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT
				: (int) (targetHeight * interpolatedTime);
		view.getLayoutParams().height = newHeight;
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
