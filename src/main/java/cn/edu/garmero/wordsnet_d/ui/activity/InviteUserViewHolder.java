/*
 * Caches the four child views of one invited-user row, so the adapter can rebind a recycled row
 * without new findViewById lookups.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

class InviteUserViewHolder {

	public CircleImageView avatarView;
	public TextView nickNameView, zmdView, punchView;

	final InviteActivity activity;

	InviteUserViewHolder(InviteActivity activity) {
		this.activity = activity;
	}
}
