/*
 * Confirm button handler that closes the update popup first, then opens this app's store page via
 * rateWordsnetInMarket.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	final UpdateManager owner;
	UpdateConfirmListener(UpdateManager manager) {
		owner = manager;
	}
	
	@Override
	public void onClick(View v) {
		owner.updatePopup.dismiss();
		UpdateManager.rateWordsnetInMarket(owner.context);
	}
}
