/*
 * Caches the child views of one notification row. acceptButton and rejectButton are plain text
 * views serving as the row's first and second actions.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

class NotifyViewHolder2 {
	public CircleImageView avatar;
	public TextView nickname;
	public TextView date;
	public TextView content;
	public TextView acceptButton;
	public TextView rejectButton;
}
