/*
 * Chat SDK setup built on ChatManager. It supplies ChatConfig as the model, MessageNotifier as the
 * message handler and NotificationInfoProvider for notification text. During receiver registration
 * it adds the incoming-call receiver, ChatEventListener and ChatRoomListener. Activities push and
 * pop themselves on activityStack, and ChatEventListener treats an empty stack as the app being in
 * the background. Contacts load lazily and are cleared by LogoutCallback after logout.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.app.Activity;
import android.content.IntentFilter;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;
import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;
import cn.edu.garmero.wordsnet_d.chat.model.ChatModel;
import cn.edu.garmero.wordsnet_d.chat.model.MessageHandler;
import cn.edu.garmero.wordsnet_d.chat.model.NotificationProvider;
import cn.edu.garmero.wordsnet_d.chat.receiver.IncomingCallReceiver;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 环信初始化管理类
 *
 */
public class ChatHelper extends ChatManager {

	/**
	 * A new instance is created each time registerEventListeners runs.
	 */
	protected EMEventListener eventListener = null;
	
	private Map<String, ChatContact> contacts;
	private IncomingCallReceiver callReceiver;
	/**
	 * Written by ChatEventListener for each event; MessageNotifier and NotificationInfoProvider
	 * read it while handling that same message.
	 */
	public boolean mentioned;
	

	@Override
	public ChatModel getModel() {
		return getChatModel();
	}
	
	public ChatConfig getChatModel() {
		return (ChatConfig) model;
	}

    /**
     * Most recent activity first; package-private so that ChatEventListener can check its size.
     */
    List<Activity> activityStack =
    new ArrayList<Activity>();

    public void pushActivity(Activity activity) {
    	// Duplicate pushes are ignored, so a single pop removes the activity completely.
    	if (!activityStack.contains(activity)) {
        activityStack.add(0, activity);
    	}
    }

    public void popActivity(Activity activity) {
    	activityStack.remove(activity);
    }
	
	@Override
	protected void initChatOptions() {
		super.initChatOptions();
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		// The owner-leave rule is read from the model after the base options have been applied.
		chatOptions.allowChatroomOwnerLeave(getChatModel().isAllowChatroomOwnerLeave());
	}
	
	@Override
	protected void initDebug() {
	}
	
	@Override
	protected ChatModel createChatModel() {
		return new ChatConfig(context);
	}


	@Override
	protected void registerReceivers() {
		super.registerReceivers();  
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
		// The receiver object is created once and reused, but registerReceiver runs every time
		// this method does.
		if (callReceiver == null) {
			callReceiver = new IncomingCallReceiver();
		}
		//注册通话广播接收者
		context.registerReceiver(callReceiver, callFilter);
		//注册消息事件监听
		registerEventListeners();
	}
	
	

	/**
	 * 注册消息事件监听
	 */
	protected void registerEventListeners() {
		// Each call makes a new listener, and that listener owns its own command-toast receiver.
		eventListener = new ChatEventListener(this);
		EMChatManager.getInstance().registerEventListener(eventListener);
		EMChatManager.getInstance().addChatRoomChangeListener(new ChatRoomListener(this));
	}

	@Override
	protected void onReset() {
	}
	
	@Override
	public MessageHandler createMessageHandler() {
		return new MessageNotifier(this);
	}
	
	@Override
	protected NotificationProvider createNotificationProvider() {
		return new NotificationInfoProvider(this);
	}
	
	/**
	 * 判断消息是否是@消息
	 * @param message
	 * @return boolean
	 */
	public boolean isMentionMessage(EMMessage message) {
		try {
			// Returns true only when the "msgtype" JSON attribute exists and has a "choice" key;
			// any exception, such as a missing attribute, gives false.
			JSONObject jsonObject = message.getJSONObjectAttribute("msgtype");
			if (jsonObject.has("choice")) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	public Map<String, ChatContact> loadContacts() {
		// Loads only when a user name is set and nothing is cached. For example, after logout sets
		// contacts to null, the next call reloads; with no user name it returns the cached value,
		// possibly null.
		if (getUsername() != null && contacts == null) {
		    contacts = getChatModel().loadContacts();
		}
		return contacts;
	}

	public void setContacts(Map<String, ChatContact> contacts) {
		this.contacts = contacts;
	}

	@Override
	public void logout(final EMCallBack callback) {
		// Wraps the caller's callback so contacts and cache are cleared on success before the
		// caller hears of it.
		super.logout(new LogoutCallback(this, callback));
	}
	
}
