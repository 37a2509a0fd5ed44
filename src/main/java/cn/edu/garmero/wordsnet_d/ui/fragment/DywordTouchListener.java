/*
 * Shows the fragment's like_mask_img while a touch is held and hides it again on release or
 * cancel.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时显示 likeMaskImg，抬起或取消时隐藏
 */
class DywordTouchListener implements View.OnTouchListener {
	
	final DywordFragment fragment;
	
	DywordTouchListener(DywordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				fragment.like_mask_img.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				fragment.like_mask_img.setVisibility(View.GONE);
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
