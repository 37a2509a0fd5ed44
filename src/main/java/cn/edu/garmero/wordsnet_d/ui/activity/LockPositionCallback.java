/*
 * On onDone, picks the ad page index with AdUtils.pickWeightedIndex from the stored position, and
 * shows the ad label only if that index is 0. It removes itself from AppConfigManager only once
 * AdUtils.adList is set, so until then it keeps responding.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback3.DoneCallback;
import cn.edu.garmero.wordsnet_d.config.AppConfigManager;
import cn.edu.garmero.wordsnet_d.util.AdUtils;

class LockPositionCallback implements DoneCallback {
	
	final LockActivity activity;
	final int position;

	LockPositionCallback(LockActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onDone() {
		activity.adType = AdUtils.pickWeightedIndex(position);
		activity.adTextView.setVisibility(activity.adType == 0 ? View.VISIBLE : View.GONE);
		
		if (AdUtils.adList != null) {
			AppConfigManager.removeListener(this);
		}
	}
}
