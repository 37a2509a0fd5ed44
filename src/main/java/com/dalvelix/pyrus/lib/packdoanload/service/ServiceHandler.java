/*
 * Applies client commands to DownloadService: what 1 registers msg.replyTo as a client, 2
 * unregisters it, and 3 asks which queue holds the URL under "file_name", with the answer
 * broadcast to every client through broadcastFileEvent. Other codes fall through to Handler's
 * default handling. It reads and changes the service's clients list directly.
 */
package com.dalvelix.pyrus.lib.packdoanload.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

class ServiceHandler extends Handler {
    final DownloadService service;

    ServiceHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Messenger messenger = msg.replyTo;

                // The contains check keeps a Messenger from being added twice, which would make it
                // receive every broadcast twice.
                if (!service.clients.contains(messenger)) {
                    service.clients.add(msg.replyTo);
                }
                break;

            case 2:
                messenger = msg.replyTo;

                if (service.clients.contains(messenger)) {
                    service.clients.remove(msg.replyTo);
                }
                break;

            case 3:
                Bundle data = msg.getData();
                // If the key is absent, the name is null and no non-null item URL equals it, so no
                // reply is sent.
                String fileName = data.getString("file_name");
                service.broadcastFileEvent(fileName);
                break;

            default:
                super.handleMessage(msg);
        }
    }

}
