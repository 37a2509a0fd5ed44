/*
 * Click handler that dismisses the popup dialog it was built with. The activity reference it holds
 * is not used here.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class InviteDialogDismissListener implements View.OnClickListener {

	final InviteActivity activity;
	final PopupDialog dialog;
	
	InviteDialogDismissListener(InviteActivity activity, PopupDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
