/*
 * Cancel button handler that dismisses the update popup; the popup's dismiss listener then hides
 * the anchor view.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
	final UpdateManager owner;
	UpdateCancelListener(UpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void onClick(View v) {
		owner.updatePopup.dismiss();
	}
	
}
