/*
 * Opens the rules screen on click by calling ShowRegularActivity.launch with 3.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class RanksRulesClickListener implements View.OnClickListener {
	final RanksActivity activity;

	RanksRulesClickListener(RanksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShowRegularActivity.launch(activity, 3);
	}
}
