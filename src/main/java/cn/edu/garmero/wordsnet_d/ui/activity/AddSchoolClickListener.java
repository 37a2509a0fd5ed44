/*
 * Forwards every tap on the view it is attached to straight to the owning AddSchoolActivity's
 * goBack method.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class AddSchoolClickListener implements View.OnClickListener {

	final AddSchoolActivity activity;

	AddSchoolClickListener(AddSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
