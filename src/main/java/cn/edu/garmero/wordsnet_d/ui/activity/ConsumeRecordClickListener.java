/*
 * Calls the owning ConsumeRecordActivity's onClick2 whenever the attached view is tapped, and
 * keeps no state of its own.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ConsumeRecordClickListener implements View.OnClickListener {

	final ConsumeRecordActivity activity;

	ConsumeRecordClickListener(ConsumeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick2();
	}
}
