/*
 * Sends a command-type (CMD) single-chat Easemob message carrying an action string and a "msg"
 * attribute to one user.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * chat透传指令类
 */
public class CmdMessageSender {
	public static void sendCmdMessage(String command,String toChatUsername,String msg){
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD); 
		message.setChatType(EMMessage.ChatType.Chat);   
		CmdMessageBody cmdBody = new CmdMessageBody(command);  
		// The recipient set here decides who receives the command.
		message.setReceipt(toChatUsername);   
		message.setAttribute("msg", msg);
		message.addBody(cmdBody);  
		// The outcome of the send goes to a new SendMessageCallback.
		EMChatManager.getInstance().sendMessage(message, new SendMessageCallback());
	}
}
