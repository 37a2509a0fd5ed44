/*
 * Click handler that starts the feedback screen and then closes the help center. The new activity
 * is launched before close is called.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

class HelpCenterFeedbackListener implements View.OnClickListener {

	final HelpCenterActivity activity;

	HelpCenterFeedbackListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				FeedBackForUMengActivity.class));
		activity.close();
	}
}
