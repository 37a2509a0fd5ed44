/*
 * Opens the add-school screen with request code 0, so the ranks activity receives the outcome in
 * its result callback.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

class RanksAddSchoolListener implements View.OnClickListener {
	final RanksActivity activity;

	RanksAddSchoolListener(RanksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddSchoolActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
