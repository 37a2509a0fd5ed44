/*
 * Opens the feedback screen from a help answer, then closes both the help center list and this
 * answer screen.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

class HelpCenterAnswerFeedbackListener implements View.OnClickListener {

	final HelpCenterAnswerActivity activity;

	HelpCenterAnswerFeedbackListener(HelpCenterAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				FeedBackForUMengActivity.class));
		// The static instance can be null, so close is called only when it is set.
		if (HelpCenterActivity.instance != null) {
			HelpCenterActivity.instance.close();
		}
		activity.finish();
	}
}
