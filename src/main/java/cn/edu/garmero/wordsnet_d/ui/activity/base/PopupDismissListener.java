/*
 * Clears the text selection held by the shared movement method whenever the word popup closes,
 * matching the cleanup done when a lookup finds nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.widget.PopupWindow;

import cn.edu.garmero.wordsnet_d.util.ViewUtils;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final BaseActivity activity;

	PopupDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		ViewUtils.getMovementMethod().clearSelection();
	}
}
