/*
 * Supplies notification data for ChatHelper. Only the content text is customised; title and ticker
 * return null, the small icon returns zero, and the intent carries no target.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.Intent;

import cn.edu.garmero.wordsnet_d.chat.model.NotificationProvider;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatMessageUtils;

import com.easemob.chat.EMMessage;

class NotificationInfoProvider implements NotificationProvider {
	final ChatHelper chatHelper;

	NotificationInfoProvider(ChatHelper chatHelper) {
		this.chatHelper = chatHelper;
	}

	@Override
	public String getTitle(EMMessage message) {
		// 修改标题,这里使用默认
		return null;
	}

	@Override
	public int getSmallIconId(EMMessage message) {
		// 设置小图标，这里为默认
		return 0;
	}

	@Override
	public String getContent(EMMessage message) {
		// 设置状态栏的消息提示，可以根据message的类型做相应提示
		String ticker = chatHelper.mentioned ? "你在群聊中被@了，快去看看吧！"
				: ("小班消息：" + ChatMessageUtils.getSummary(message,chatHelper.context));
		return ticker;
	}

	@Override
	public String getTicker(EMMessage message, int clickTimes,
			int messageNum) {
		return null;
	}

	@Override
	public Intent getIntent(EMMessage message) {
		// 可以在这里实现点击消息之后的意图
		Intent intent = new Intent();
		return intent;
	}

}
