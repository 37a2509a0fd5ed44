/*
 * Turns messages from the service into DownloadClient notify calls, picking the method by msg.what
 * and taking the file name from the message Bundle. The handler is built with the no-argument
 * Handler constructor, so it runs on the Looper of the thread that creates the DownloadClient, and
 * that thread must have a Looper.
 */
package com.dalvelix.pyrus.lib.packdoanload.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ClientHandler extends Handler {
    final DownloadClient client;

    ClientHandler(DownloadClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        // If a key is missing, getString returns null and getFloat returns 0, so listeners can
        // receive a null name or zero progress.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 111:
                client.notifyStarted(bundle.getString("file_name"));
                break;
            case 113:
                // "process" becomes the progress argument and "all_process" becomes the fileSize
                // argument of notifyProgress.
                client.notifyProgress(bundle.getString("file_name"),
                        bundle.getFloat("process"), bundle.getFloat("all_process"));
                break;
            case 112:
                client.notifyPaused(bundle.getString("file_name"));
                break;
            case 11:
                client.notifyCompleted(bundle.getString("file_name"));
                break;
            case 12:
                client.notifyFailed(bundle.getString("file_name"));
                break;
            case 114:
                client.notifyVerifying(bundle.getString("file_name"));
                break;
            case 115:
                client.notifyExtracting(bundle.getString("file_name"));
                break;
            case 116:
                client.notifyExtracted(bundle.getString("file_name"));
                break;
            default:
                // Codes not listed above get no client callback.
                super.handleMessage(msg);
        }
    }
}
