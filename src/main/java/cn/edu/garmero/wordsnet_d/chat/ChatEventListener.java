/*
 * Handles every chat SDK notifier event for ChatHelper. For a new text message, while the main
 * screen exists, it first decides whether the user was mentioned. It stores that result in
 * chatHelper.mentioned, which MessageNotifier and NotificationInfoProvider then read for the same
 * message. New and offline messages reach the message handler only when ChatHelper's activity
 * stack is empty. Command messages refresh the study page, the class badge and the class info,
 * handle kickout, show the "msg" attribute and rebroadcast the action. Delivery and read acks mark
 * the message.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import cn.edu.garmero.wordsnet_d.chat.activity.ChatActivity;
import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.StudyHomeFragment;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.List;

class ChatEventListener implements EMEventListener {

	final ChatHelper chatHelper;
    private BroadcastReceiver toastReceiver;
	
	ChatEventListener(ChatHelper chatHelper) {
		this.chatHelper = chatHelper;
    toastReceiver = null;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = null;
		if (event.getData() instanceof EMMessage) {
		    message = (EMMessage) event.getData();
			EMLog.d("ZMHXSDKHelper", "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
		}

		// The flag is reset on every event, so a mention in an earlier message does not carry into
		// this message's notification text or foreground choice.
		chatHelper.mentioned = !true;
		// 在EventNewMessage模式下，判断是否有@消息需要forground activity来提醒
		if (event.getEvent() == Event.EventNewMessage
				&& MainActivity.getInstance() != null
				&& message != null && message.getBody() instanceof TextMessageBody) {
			// 判断是否是@消息
			TextMessageBody messageBody = (TextMessageBody) message.getBody();

			try {
				// A mention is any name from MainActivity's list that appears inside the text; the
				// first match sets both the flag and the stored at-info, then stops the loop.
				for (int i = 0; i < MainActivity.getInstance().names
						.size(); i++) {
					String tempName = MainActivity.getInstance().names.get(i);
					if (messageBody.getMessage().contains(tempName)) {
						chatHelper.mentioned = true;
						AppPreferences.setAtInfo(chatHelper.context, true);
						break;
					}
				}
				// The fixed class-wide marker also counts as a mention, but only while the word
				// database reports no punch-in today.
				if (messageBody.getMessage().contains("@未打卡同学\u2005")&&!WordDatabase.getInstance(chatHelper.context).hasPunchedToday()) {
					chatHelper.mentioned = true;
					AppPreferences.setAtInfo(chatHelper.context, true);
				}
			} catch (Exception e) {
				// A failure during the check keeps whatever flag was already set, and the event
				// still goes on to the switch below.
				e.printStackTrace();
			}
		}

		switch (event.getEvent()) {
		case EventNewMessage:
			// 应用在后台，不需要刷新UI,通知栏提示新消息
			if (chatHelper.activityStack.size() <= 0) {
				ChatManager.getInstance().getMessageHandler().handleMessage(message);
			}
			break;
		case EventOfflineMessage:
			if (chatHelper.activityStack.size() <= 0) {
				EMLog.d("ZMHXSDKHelper", "received offline messages");
				// The offline event carries a list of messages rather than one, so it goes to the
				// list overload of handleMessage.
				List<EMMessage> messages = (List<EMMessage>) event
						.getData();
				ChatManager.getInstance().getMessageHandler().handleMessage(messages);
			}
			break;
		case EventNewCMDMessage:// 收到透传消息
		{
			EMLog.d("ZMHXSDKHelper", "收到透传消息");
			if (MainActivity.getInstance() != null) {
				try {
					// Fragment 0 is cast to StudyHomeFragment; a failed cast or lookup is printed,
					// and the rest of the command handling still runs.
					StudyHomeFragment frag = (StudyHomeFragment) MainActivity
							.getInstance().getFragment(0);
					frag.refreshWordBook(1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// The action string selects the steps below: "apply" sets the class badge, and
			// "kickout" leaves the class room and closes the chat screen. Class info is reloaded
			// for every action.
			String action = ((CmdMessageBody) message.getBody()).action;
			Logger.info(action);
			if (action.equals("apply")
					&& MySmallClassActivity.getInstance() !=null) {
				try {
					MySmallClassActivity.getInstance().updateRemindBadge(
							2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if(MainActivity.getInstance()!=null){
				// classInfoLoaded is cleared before loadClassInfo is called, for every command
				// whatever its action.
				MainActivity.getInstance().classInfoLoaded = false;
				MainActivity.getInstance().loadClassInfo();
			}
			
			// A "kickout" command leaves the class's room and closes any open chat screen.
			if (action.equals("kickout")) {
				EMChatManager.getInstance().leaveChatRoom(AppPreferences.getHxClassId(chatHelper.context));
			}
			if (action.equals("kickout")
					&&ChatActivity.instance!= null) {
				ChatActivity.instance.finish();
			}
			try {
				// A failed attribute lookup throws EaseMobException, which is printed; no
				// notification is shown, but the broadcast below still goes out.
				String msg = message.getStringAttribute("msg");
				if(MainActivity.getInstance()!= null){
					MainActivity.getInstance().showNotification(msg);
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			
			EMLog.d("ZMHXSDKHelper",
					String.format("透传消息：action:%s,message:%s", action,
							message.toString()));
		
		    IntentFilter cmdFilter = new IntentFilter("easemob.demo.cmd.toast");
		    // The receiver is registered only on the first command and kept in toastReceiver, so
		    // later commands reuse it instead of registering it again.
		    if (toastReceiver == null) {
		    	toastReceiver = new CmdToastReceiver(this);
			    chatHelper.context.registerReceiver(toastReceiver, cmdFilter);
		    }
		    Intent broadcastIntent = new Intent("easemob.demo.cmd.toast");
		    // The action travels in the "cmd_value" extra under the same action the receiver
		    // filters on; a null permission means receivers need no permission.
		    broadcastIntent.putExtra("cmd_value", action);
		    chatHelper.context.sendBroadcast(broadcastIntent,
					null);
			
			
		}
			break;
		case EventDeliveryAck:
			// The acknowledged message is the one taken from the event data at the top of this
			// method.
			message.setDelivered(true);
			break;
		case EventReadAck:
			message.setAcked(true);
			break;
		// add other events in case you are interested in
		default:
			break;
		}

	}

}
