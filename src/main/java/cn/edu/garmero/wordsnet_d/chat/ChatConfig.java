/*
 * Chat model that ChatHelper builds and reads. It keeps debug mode off and persistence on, and
 * reports the app's package name. It builds a fresh ContactDao to read the contact map on each
 * call, and it clears the shared chat cache, which LogoutCallback does after a successful logout.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.chat.data.ChatCacheManager;
import cn.edu.garmero.wordsnet_d.chat.data.ContactDao;
import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;
import cn.edu.garmero.wordsnet_d.chat.model.ChatModelBase;

import java.util.Map;

public class ChatConfig extends ChatModelBase {

	public ChatConfig(Context context) {
		super(context);
	}
	

	@Override
	public boolean isDebugMode() {
		return false;
	}
	
	@Override
	public boolean isPersistent() {
		return true;
	}
	
	public Map<String, ChatContact> loadContacts() {
		return new ContactDao(context).getContacts();
	}
	
	public void clearCache() {
		ChatCacheManager.getInstance().clear();
	}
	@Override
	public String getAppPackage() {
		return context.getPackageName();
	}
}
