/*
 * Animation that shrinks a view's layout height linearly from a start value to zero and hides it
 * with GONE on the last frame; for example, a start of 200 px at interpolated time 0.25 gives 150
 * px.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
	final int startHeight;
	final View view;

	CollapseAnimation(View view, int startHeight) {
		this.view = view;
		this.startHeight = startHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
		} else {
			view.getLayoutParams().height = startHeight
					- (int) (startHeight * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
