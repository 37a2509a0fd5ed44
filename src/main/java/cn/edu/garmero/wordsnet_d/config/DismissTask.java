/*
 * Timer task that dismisses the owning EarnWealthDialog once its scheduled delay has passed.
 */
package cn.edu.garmero.wordsnet_d.config;

import java.util.TimerTask;

class DismissTask extends TimerTask {
	final EarnWealthDialog owner;

	DismissTask(EarnWealthDialog paramEarnWealthDialog) {
		this.owner = paramEarnWealthDialog;
	}

	public void run() {
		this.owner.dismissDialog();
	}
}
