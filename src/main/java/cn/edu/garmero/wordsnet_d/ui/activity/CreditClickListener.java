/*
 * On click, passes the activity's web view and its share title, description, image and link to the
 * static shareListener's onPageError; does nothing while that listener is null.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class CreditClickListener implements View.OnClickListener {

	final CreditActivity activity;

	CreditClickListener(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(CreditActivity.shareListener != null) {
			CreditActivity.shareListener.onPageError(activity.webView,
					activity.shareTitle,
					activity.shareDesc,
					activity.shareImage,
					activity.shareLink
			);
		}
	}
}
