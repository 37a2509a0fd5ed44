/*
 * Reacts to chat connection changes for the main activity. On connect, if contacts and blacklist
 * are both loaded, it syncs chat data on a background thread. Otherwise it registers listeners
 * through MainActivity according to which flags are missing. Disconnects are passed to the UI
 * thread with their error code.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.easemob.EMConnectionListener;

import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;

public class MainConnectionListener implements EMConnectionListener {
    final MainActivity activity;

    public MainConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        boolean contactsLoaded = ChatManager.getInstance().isContactsLoaded();
        boolean blackListLoaded = ChatManager.getInstance().isBlackListLoaded();
        if (contactsLoaded && blackListLoaded) {
            new ConnectedSyncThread(this).start();
        } else {
            // Each missing flag triggers its own registration, so several registrations can run on
            // one connect.
            if (!contactsLoaded)
                MainActivity.registerInvitationListener();
            if (!blackListLoaded)
                MainActivity.registerMessageListener();
            if (!ChatManager.getInstance().isGroupsLoaded()) {
                MainActivity.registerContactChangeListener();
            }
        }
    }

    @Override
    public void onDisconnected(final int error) {
        activity.runOnUiThread(new DisconnectRunnable(this, error));
    }

}
