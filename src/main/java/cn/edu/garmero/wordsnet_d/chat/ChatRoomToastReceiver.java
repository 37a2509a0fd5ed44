/*
 * Shows the broadcast's "value" extra as a short toast, using the chat helper's context reached
 * through the owning ChatRoomListener rather than the context passed to onReceive.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ChatRoomToastReceiver extends BroadcastReceiver {

  final ChatRoomListener chatRoomListener;
	
  ChatRoomToastReceiver(ChatRoomListener chatRoomListener) {
    this.chatRoomListener = chatRoomListener;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
	  Toast.makeText(chatRoomListener.chatHelper.context, intent.getStringExtra("value"), Toast.LENGTH_SHORT).show();
  }

}
