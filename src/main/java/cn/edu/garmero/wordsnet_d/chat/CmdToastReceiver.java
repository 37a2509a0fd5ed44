/*
 * Broadcast receiver that ChatEventListener registers once for its command-toast action; it holds
 * a reference back to that listener.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CmdToastReceiver extends BroadcastReceiver {

  final ChatEventListener listener;
  
  CmdToastReceiver(ChatEventListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {

  }

}
