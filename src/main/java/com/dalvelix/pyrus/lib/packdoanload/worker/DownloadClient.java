/*
 * Client side of a Messenger link to DownloadService. It binds when listeners are added, queues
 * DownloadItems until a service Messenger exists, and passes messages received through
 * ClientHandler on to the registered FileEventListeners. ClientConnection sets service and calls
 * flushPending when the bind completes, and ClientHandler calls the notify methods on its Looper
 * thread. Queued tasks are sent as what=3 messages keyed by URL, while launchDownload starts the
 * service with the whole item as an Intent extra.
 */
package com.dalvelix.pyrus.lib.packdoanload.worker;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dalvelix.pyrus.lib.packdoanload.event.FileEventListener;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

public class DownloadClient {

    private List<FileEventListener> listeners;
    private List<DownloadItem> pendingTasks;

    /**
     * Set and cleared by ClientConnection. It is null before the bind completes and after a
     * disconnect, and while it is null tasks stay in pendingTasks.
     */
    Messenger service = null;
    /**
     * The service receives this Messenger as replyTo, so its messages reach ClientHandler.
     */
    Messenger replyMessenger = new Messenger(new ClientHandler(this));
    private ServiceConnection connection = new ClientConnection(this);
    /**
     * Becomes true as soon as the bind is requested, not when the connection arrives, and
     * launchDownload checks only this flag.
     */
    private boolean bound = false;

    public DownloadClient() {
        listeners = new ArrayList<>();
        pendingTasks = new ArrayList<>();
    }

    /**
     * Sends at once only when the client is both connected and bound; otherwise ClientConnection
     * flushes the task once the connection arrives.
     */
    public void enqueue(DownloadItem task) {
        pendingTasks.add(task);
        if (service != null && bound) {
            flushPending();
        }
    }

    public void launchDownload(Context context, DownloadItem item) {
        // Does nothing until a listener has been added. The item travels to the service as a
        // Parcelable extra under "download_package".
        if (bound) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("download_package", item);
            context.startService(intent);
        }
    }

    /**
     * Listeners are called in the order they were added. Each notify method calls the callback
     * named in its own loop, so for example notifyPaused reaches onFinishFile and notifyCompleted
     * reaches onErrorFile.
     */
    final void notifyProgress(String fileName, float progress, float fileSize) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onProgressFile(fileName, progress, fileSize);
        }
    }

    void notifyStarted(String fileName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStart(fileName);
        }
    }

    final void notifyPaused(String fileName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onFinishFile(fileName);
        }
    }

    final void notifyCompleted(String fileName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onErrorFile(fileName);
        }
    }

    final void notifyFailed(String fileName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPauseFile(fileName);
        }
    }

    final void notifyVerifying(String fileName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCancelFile(fileName);
        }
    }

    final void notifyExtracting(String fileName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRemoveFile(fileName);
        }
    }

    final void notifyExtracted(String fileName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onQueueFile(fileName);
        }
    }

    /**
     * A listener that is already registered is ignored. Each new listener calls bindService again
     * with the same connection.
     */
    public void addListener(Context context, FileEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            bindService(context);
        }
    }

    /**
     * Removing any one listener unbinds the whole client, even when other listeners remain.
     */
    public void removeListener(Context context, FileEventListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            unbindService(context);
        }
    }

    /**
     * Sends queued tasks oldest first, with the item's URL stored under "file_name". A task leaves
     * the queue only after its send succeeds. The synchronized modifier serializes callers of this
     * method only.
     */
    final synchronized void flushPending() {
        while (pendingTasks.size() > 0) {
            DownloadItem task = pendingTasks.get(0);
            try {
                Message msg = Message.obtain(null, 3);
                Bundle bundle = new Bundle();
                bundle.putString("file_name", task.getUrl());
                msg.setData(bundle);
                if (service != null) {
                    service.send(msg);
                    // remove(Object) drops the first element equal to task, which is the head
                    // element itself.
                    pendingTasks.remove(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindService(Context context) {
        context.bindService(
                new Intent(context, DownloadService.class),
                connection,
                Context.BIND_AUTO_CREATE);
        // The flag is set whatever bindService returns.
        bound = true;
    }

    private void unbindService(Context context) {
        // A failed what=2 send is only logged, and unbinding still goes ahead.
        if (bound) {
            if (service != null) {
                try {
                    Message msg = Message.obtain(null, 2);
                    msg.replyTo = replyMessenger;
                    service.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            context.unbindService(connection);
            // Android does not call onServiceDisconnected for an explicit unbind, so service keeps
            // its old Messenger. Because bound is now false, enqueue still holds new tasks.
            bound = false;
        }
    }
}
