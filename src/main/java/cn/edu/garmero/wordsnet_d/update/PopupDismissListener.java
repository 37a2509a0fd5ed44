/*
 * Hides the manager's anchor view when the update popup closes, undoing showUpdateDialog's
 * visibility change.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final UpdateManager owner;
	PopupDismissListener(UpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void onDismiss() {
		owner.anchorView.setVisibility(View.GONE);
	}
}
