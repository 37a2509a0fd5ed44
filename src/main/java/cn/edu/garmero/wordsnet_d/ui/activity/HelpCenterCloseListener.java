/*
 * Click handler that hands closing of the help center to the activity's own close method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class HelpCenterCloseListener implements View.OnClickListener {
	
	final HelpCenterActivity activity;
	
	HelpCenterCloseListener (HelpCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.close();
	}
}
