/*
 * Caches the four child views of one ranking row, so recycled rows need no new findViewById
 * lookups.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

class BoardViewHolder {
	public TextView rank;
	public TextView nickname;
	public TextView score;
	public CircleImageView avatar;
}
