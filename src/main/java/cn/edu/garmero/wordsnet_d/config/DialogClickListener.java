/*
 * Dismisses the owning EarnWealthDialog when its content view is tapped.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
	final EarnWealthDialog owner;

	DialogClickListener(EarnWealthDialog paramEarnWealthDialog) {
		this.owner = paramEarnWealthDialog;
	}

	public void onClick(View paramView) {
		this.owner.dismissDialog();
	}
}
