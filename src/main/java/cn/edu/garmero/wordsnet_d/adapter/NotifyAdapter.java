/*
 * Renders the personal notifications held in the pager's notifyItems list. Each row shows the
 * sender's avatar, nickname, a formatted send time and a message chosen by the item's type. Its
 * two buttons are bound to click listeners that call back into the shared
 * PersonalNotifyPagerAdapter for the progress dialog and the network requests. Types 1 and 8 offer
 * two actions, while types 2 to 7 hide the first button and keep one acknowledge button.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatTimeFormatter;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

import cn.edu.garmero.wordsnet_d.R;

import java.util.Date;

class NotifyAdapter extends BaseAdapter{

	/**
	 * The owning pager supplies the item list, context, image loader, display options, dialog and
	 * request methods used by every listener.
	 */
	final PersonalNotifyPagerAdapter manager;

	NotifyAdapter(PersonalNotifyPagerAdapter manager) {
		this.manager = manager;
	}

	@Override
	public int getCount() {
		// Count and items come straight from the pager's list, so changes there show once the
		// adapter is notified.
		return manager.notifyItems.size();
	}

	@Override
	public Object getItem(int position) {
		return manager.notifyItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast expects every entry in notifyItems to be a PersonalNotifyItem. Any other object
		// throws ClassCastException.
		PersonalNotifyItem data = (PersonalNotifyItem) manager.notifyItems.get(position);
		NotifyViewHolder2 mHolder;
		if (convertView == null) {
			mHolder = new NotifyViewHolder2();
			convertView = LayoutInflater.from(manager.context).inflate(R.layout.view_personal_notify_item, null);
			mHolder.avatar = (CircleImageView) convertView.findViewById(R.id.personal_notify_item_avatar);
			mHolder.nickname = (TextView) convertView.findViewById(R.id.personal_notify_item_nickname);
			mHolder.date = (TextView) convertView.findViewById(R.id.personal_notify_item_date);
			mHolder.content = (TextView) convertView.findViewById(R.id.personal_notify_item_content_tv);
			mHolder.acceptButton = (TextView) convertView.findViewById(R.id.personal_notify_item_tv0);
			mHolder.rejectButton = (TextView) convertView.findViewById(R.id.personal_notify_item_tv1);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (NotifyViewHolder2) convertView.getTag();
		}
		// The avatar uses the pager's loader and display options, shared across all rows.
		manager.imageLoader.displayImage(data.logoUrl, mHolder.avatar, manager.displayOptions);

		// One mark-read listener is built per bind and shared by the acknowledge button of types 2
		// to 7.
		View.OnClickListener cancelListener = new MarkReadClickListener(this, data);
		// Visibility is restored first because a recycled row may come from a type that hid the
		// button. Types 2 to 7 hide it again below.
		mHolder.acceptButton.setVisibility(View.VISIBLE);
		mHolder.acceptButton.setVisibility(View.VISIBLE);
		mHolder.nickname.setText(data.nickName);
		// sendTime is read as milliseconds since the epoch, as java.util.Date expects.
		mHolder.date.setText(ChatTimeFormatter.format(new Date(data.sendTime)));
		switch (data.type) {
		//申请加入
		case 1:
			mHolder.content.setText("嘿，我想加入你们来一起学习英语！");
			mHolder.acceptButton.setText("同意加入");
			mHolder.rejectButton.setText("进入成员管理>");
			// Agreeing answers the request with code 2 through AgreeClickListener. The second
			// button leads to member management instead of refusing.
			mHolder.acceptButton.setOnClickListener(new AgreeClickListener(this, data));
			mHolder.rejectButton.setOnClickListener(new ManageMembersClickListener(this));
			break;
		//同意
		case 2:
			// Types 2 to 4 name the class from className, while types 5 to 7 name the other person
			// from nickName.
			mHolder.content.setText("你已经成功加入 " + data.className);
			mHolder.rejectButton.setText("知道了");
			mHolder.acceptButton.setVisibility(View.INVISIBLE);
			mHolder.rejectButton.setOnClickListener(cancelListener);
			break;
		//拒绝
		case 3:
			mHolder.content.setText("你被拒绝加入 " + data.className);
			mHolder.rejectButton.setText("知道了");
			mHolder.acceptButton.setVisibility(View.INVISIBLE);
			mHolder.rejectButton.setOnClickListener(cancelListener);
			break;
			//被请出
		case  4:
			mHolder.content.setText("你被请出了 " + data.className);
			mHolder.rejectButton.setText("知道了");
			mHolder.acceptButton.setVisibility(View.INVISIBLE);
			mHolder.rejectButton.setOnClickListener(cancelListener);
			break;
			//xxx 已经退出了
		case 5:
			mHolder.content.setText(data.nickName + " 退出了小班");
			mHolder.rejectButton.setText("知道了");
			mHolder.acceptButton.setVisibility(View.INVISIBLE);
			mHolder.rejectButton.setOnClickListener(cancelListener);
			break;
			//xxx 同意加入小班
		case 6:
			mHolder.content.setText(data.nickName + " 已经同意加入小班");
			mHolder.rejectButton.setText("知道了");
			mHolder.acceptButton.setVisibility(View.INVISIBLE);
			mHolder.rejectButton.setOnClickListener(cancelListener);
			break;
			//xxx 拒绝加入小班
		case 7:
			mHolder.content.setText(data.nickName + " 拒绝加入小班");
			mHolder.rejectButton.setText("知道了");
			mHolder.acceptButton.setVisibility(View.INVISIBLE);
			mHolder.rejectButton.setOnClickListener(cancelListener);
			break;
			//邀请加入小班
		case 8:
			mHolder.content.setText("加入我的小组一起学习英语吧！");
			mHolder.acceptButton.setText("同意加入");
			mHolder.rejectButton.setText("婉言谢绝");
			// Accept and decline answer the invitation with codes 6 and 7 for the current student,
			// and both check classId first.
			mHolder.acceptButton.setOnClickListener(new AcceptClickListener(this, data));
			mHolder.rejectButton.setOnClickListener(new RejectClickListener(this, data));
			break;
			// Unknown types bind nothing, so a recycled row keeps the text and listeners of the
			// item it showed before.
			default:
			break;
		}	
		return convertView;
	}
}
