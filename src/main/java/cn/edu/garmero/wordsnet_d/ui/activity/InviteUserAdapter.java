/*
 * Backs the invited-users list with activity.invitationItems, reading the list on every call so
 * changes appear once the list is notified. Each row inflates view_invite_user_item once and then
 * reuses its InviteUserViewHolder through the view tag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

import cn.edu.garmero.wordsnet_d.R;

class InviteUserAdapter extends BaseAdapter {

	final InviteActivity activity;

	InviteUserAdapter(InviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.invitationItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.invitationItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteUserViewHolder holder;
		// Only a new row inflates its layout and looks up child views. A recycled row gets its
		// holder back from the tag, so both paths rely on setTag having been called.
		if (convertView == null) {
			holder = new InviteUserViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_invite_user_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.nickNameView = (TextView) convertView.findViewById(R.id.nick_name);
			holder.zmdView = (TextView) convertView.findViewById(R.id.zmd_tv);
			holder.punchView = (TextView) convertView.findViewById(R.id.punch_tv);

			convertView.setTag(holder);
		} else {
			holder = (InviteUserViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, because a recycled row still shows the previous
		// user. The avatar loads through the activity's image loader and options.
		activity.imageLoader.displayImage(activity.invitationItems.get(position).avatarUrl, holder.avatarView, activity.imageOptions);
		holder.nickNameView.setText(activity.invitationItems.get(position).nickName);
		holder.zmdView.setText(activity.invitationItems.get(position).zmd);
		// Appending an empty string turns the int into text, so setText is not handed an int,
		// which it would treat as a resource id.
		holder.punchView.setText(activity.invitationItems.get(position).punchCount + "");
		return convertView;
	}
}
