/*
 * Caches the title, subtitle, icon, progress bar and avatar views of one feedback reply row.
 * ViewUpdateTask passes this holder back to refreshReplyState.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

class ItemHolder {

	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	ProgressBar progressBar;
	CircleImageView avatarView;

	final FeedBackReplyAdapter adapter;

	ItemHolder(FeedBackReplyAdapter adapter) {
		this.adapter = adapter;
	}
}
