/*
 * Wraps a caller's logout callback. On success it drops ChatHelper's cached contacts and clears
 * the chat cache before notifying the caller. It also forwards progress, and the caller's callback
 * may be null.
 */
package cn.edu.garmero.wordsnet_d.chat;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {
	
	final ChatHelper chatHelper;
	final EMCallBack callback;
	
	LogoutCallback(ChatHelper chatHelper, EMCallBack callback) {
		this.chatHelper = chatHelper;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		chatHelper.setContacts(null);
	    chatHelper.getChatModel().clearCache();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onError(int code, String message) {
		
	}

	@Override
	public void onProgress(int progress, String status) {
		if (callback != null) {
			callback.onProgress(progress, status);
		}
	}
}
