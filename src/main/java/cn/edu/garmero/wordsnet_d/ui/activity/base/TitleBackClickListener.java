/*
 * Default back-button action for the title bar: finishes the owning activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

	final TitleBarActivity owner;

	TitleBackClickListener(TitleBarActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
