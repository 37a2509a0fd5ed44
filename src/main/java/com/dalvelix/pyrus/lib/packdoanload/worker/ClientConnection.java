/*
 * Links a DownloadClient to the download service. On connection it stores the service Messenger,
 * sends a what=1 message whose replyTo is the client's reply Messenger, and then flushes queued
 * tasks. On disconnect it clears the Messenger.
 */
package com.dalvelix.pyrus.lib.packdoanload.worker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class ClientConnection implements ServiceConnection {
    final DownloadClient client;

    ClientConnection(DownloadClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.service = new Messenger(service);
        try {
            Message msg = Message.obtain(null, 1);
            msg.replyTo = client.replyMessenger;
            client.service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs only after service has been set, because flushPending sends nothing while service
        // is null.
        client.flushPending();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With service null, enqueue keeps new tasks queued until the next connection.
        client.service = null;
    }

}
