/*
 * Message handler created by ChatHelper. It drops silent messages and those from ignored users or
 * groups, chooses the foreground or background notification path, and then records the message.
 */
package cn.edu.garmero.wordsnet_d.chat;

import cn.edu.garmero.wordsnet_d.chat.model.MessageHandler;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import java.util.List;

class MessageNotifier extends MessageHandler {
	final ChatHelper chatHelper;

	MessageNotifier(ChatHelper chatHelper) {
		this.chatHelper = chatHelper;
	}

	@Override
	synchronized public void handleMessage(EMMessage message) {

		if (EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}

		String fromOrTo;

		List<String> idlist;
		if (message.getChatType() == ChatType.Chat) {
			fromOrTo = message.getFrom();
			// One-to-one chats are filtered by sender against ignored users; other chat types are
			// filtered by target id against ignored groups.
			idlist = ((ChatConfig) chatHelper.model).getIgnoredUsers();
		} else {
			fromOrTo = message.getTo();
			idlist = ((ChatConfig) chatHelper.model).getIgnoredGroups();
		}
		if (idlist != null && idlist.contains(fromOrTo)) {
			return;
		}

		// A mention set by ChatEventListener sends the message down the background path even when
		// the app is in the foreground.
		if (EasyUtils.isAppRunningForeground(context)&&true != chatHelper.mentioned) {
			EMLog.d("ZMHXSDKHelper", "app is running in Foreground");
			notifyMessage(message, true);
		} else {
			EMLog.d("ZMHXSDKHelper", "app is running in backgroud");
			notifyMessage(message, false);
		}

		// Reached for every message that passed the filters above, after notification.
		recordMessage(message);
	}
}
