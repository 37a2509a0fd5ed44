/*
 * Attaches touch listeners that change a view's look only while a finger is down, and puts a play
 * icon after a text. All the alias methods forward to addPressEffect.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Touch feedback for buttons and clickable layouts: a pressed view turns half transparent, or grows
 * by a given scale, until the finger is lifted. The touch is not consumed, so click listeners still
 * fire.
 */
public class ImageViewHelper {

	private static final float PRESSED_ALPHA = 0.5f;

	/**
	 * One listener instance serves every view. It keeps no state and acts only on the view it is
	 * given, so sharing it is harmless.
	 */
	private static final View.OnTouchListener PRESS_LISTENER = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(PRESSED_ALPHA);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1.0f);
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * 按下变暗
	 */
	public static void addPressEffect(View view) {
		if (view != null) {
			// setOnTouchListener replaces any listener already on the view. If a view gets both
			// the press and the scale effect, only the one added last is active.
			view.setOnTouchListener(PRESS_LISTENER);
		}
	}

	public static void applyPressedEffect(View view) {
		addPressEffect(view);
	}

	public static void prepare(View view) {
		addPressEffect(view);
	}

	public static void apply(View view) {
		addPressEffect(view);
	}

	public static void setTouchFeedback(View view) {
		addPressEffect(view);
	}

	public static void applyStyle(View view) {
		addPressEffect(view);
	}

	public static void applyTheme(View view) {
		addPressEffect(view);
	}

	public static void initReadButton(View view) {
		addPressEffect(view);
	}

	/**
	 * 按下放大
	 */
	public static void addScaleEffect(View view, final float scale) {
		// A new listener is made on each call because each one captures its own scale.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A scale below 1 shrinks the view instead. The size is set back to 1 on lift
					// or cancel.
					v.setScaleX(scale);
					v.setScaleY(scale);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setScaleX(1.0f);
					v.setScaleY(1.0f);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 音标后加上发音(tts)标志, sized to the text.
	 */
	public static void addTtsIcon(TextView textView) {
		Drawable icon = textView.getResources().getDrawable(R.drawable.play_ico);
		// getTextSize is in pixels, so the icon matches the text height, e.g. 42 px text gives a
		// 42x42 icon.
		int size = (int) textView.getTextSize();
		// setCompoundDrawables draws nothing without bounds, so they are set first.
		icon.setBounds(0, 0, size, size);
		// The left, top and bottom drawables are cleared, so any icon set there earlier is
		// removed.
		textView.setCompoundDrawables(null, null, icon, null);
	}
}
