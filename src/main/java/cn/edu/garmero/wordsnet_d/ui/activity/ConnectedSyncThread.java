/*
 * Runs ChatManager's chat-data load on a new background thread. MainConnectionListener starts one
 * when contacts and blacklist are both loaded at connect time.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;

class ConnectedSyncThread extends Thread {
    final MainConnectionListener connectionListener;

    ConnectedSyncThread(MainConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        ChatManager.getInstance().loadChatData();
    }
}
