/*
 * Opens FeedBackForUMengActivity on click, using the owning ContactServiceActivity both as the
 * intent's context and as the activity that starts it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

class ContactServiceClickListener implements View.OnClickListener {

	final ContactServiceActivity activity;

	ContactServiceClickListener(ContactServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FeedBackForUMengActivity.class);
		activity.startActivity(intent);
	}
}
