/*
 * Keeps downloadQueue and waitQueue, each guarded by a flag (downloading, secondaryRunning) so
 * that only the head item of each is worked on at a time. Started intents add items; the service
 * registers as a listener with DownloadDispatcher and ZipExtractor, and their callbacks clear a
 * flag, move or drop the item and start the next one. Each event is also sent to every bound
 * client as a Message whose what code names it: 111 finish, 112 error, 113 progress, 114 pause,
 * 115 cancel, 116 wait, and 11 or 12 in reply to a queue query. A client whose send throws
 * RemoteException is dropped.
 */
package com.dalvelix.pyrus.lib.packdoanload.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dalvelix.pyrus.lib.packdoanload.callback.DownloadCallback;
import com.dalvelix.pyrus.lib.packdoanload.callback.DownloadStateCallback;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadDispatcher;
import com.dalvelix.pyrus.lib.packdoanload.worker.ZipExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs two stages one item at a time: downloadQueue feeds DownloadDispatcher, and finished items
 * move to waitQueue for ZipExtractor. The service stops itself once both stages are idle and both
 * queues are empty. Clients name an item by its URL (under the key "file_name"), as DownloadClient
 * does.
 */
public class DownloadService extends Service implements DownloadCallback, DownloadStateCallback {
    /**
     * Items awaiting or in download; the head is the active one and stays in the list until
     * onFinish or onError removes it. Duplicates are checked by URL, but removal matches file
     * name.
     */
    private List<DownloadItem> downloadQueue;
    /**
     * Downloaded items awaiting or in extraction; the head is the one handed to ZipExtractor.
     */
    private List<DownloadItem> waitQueue;

    /**
     * Reply Messengers of bound clients, added and removed by ServiceHandler. Broadcasts walk it
     * from the end so that removing a failed client by index does not skip the next one.
     */
    ArrayList<Messenger> clients = new ArrayList<>();

    /**
     * True from the moment a DownloadDispatcher is started until onFinish or onError.
     */
    private boolean downloading = false;
    /**
     * True while ZipExtractor works on the head of waitQueue; set on start and by onWait, cleared
     * by onPause and onCancel.
     */
    private boolean secondaryRunning = false;

    /**
     * Handed to clients in onBind; its handler applies client commands to this service.
     */
    final Messenger messenger = new Messenger(new ServiceHandler(this));

    @Override
    public void onCreate() {
        super.onCreate();

        // Registrations are undone in onDestroy.
        DownloadDispatcher.addListener(this);
        ZipExtractor.addListener(this);

        downloadQueue = new ArrayList<>();
        waitQueue = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT makes the system redeliver this intent if the process is killed,
        // so the item is queued again in the new instance.
        DownloadItem dp = intent.getParcelableExtra("download_package");
        enqueueDownload(dp);

        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Starts the head of downloadQueue when nothing is downloading; the loop returns on its first
     * pass, so it acts as a non-empty check. If downloadQueue is empty, the service stops only
     * when extraction is idle and waitQueue is empty too.
     */
    private synchronized void startNextDownload() {
        if (!downloading) {
            for (DownloadItem item : downloadQueue) {
                new DownloadDispatcher(item).startDownload();
                downloading = true;
                return;
            }

            if (!secondaryRunning && waitQueue.size() <= 0) stopSelf();
        }
    }

    @Override
    public void onFinish(DownloadItem item) {
        // The item moves to waitQueue before startNextDownload runs, so its stop check sees
        // extraction busy or pending and the service keeps running.
        downloading = false;
        removeFromDownloadQueue(item);
        enqueueWait(item);
        startNextDownload();

        if (clients.size() > 0) {
            for (int i=clients.size()-1; i>=0; i--) {
                try {
                    Message msg = Message.obtain(null, 111);
                    Bundle data = new Bundle();
                    data.putString("file_name", item.getUrl());
                    msg.setData(data);
                    clients.get(i).send(msg);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    clients.remove(i);
                }
            }
        }

    }

    @Override
    public void onError(DownloadItem item) {
        // A failed item is dropped rather than sent to extraction.
        downloading = false;
        removeFromDownloadQueue(item);
        startNextDownload();

        if (clients.size() > 0) {
            for (int i=clients.size()-1; i>=0; i--) {
                try {
                    Message msg = Message.obtain(null, 112);
                    Bundle data = new Bundle();
                    data.putString("file_name", item.getUrl());
                    msg.setData(data);
                    clients.get(i).send(msg);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    clients.remove(i);
                }
            }
        }

    }

    @Override
    public void onProgress(DownloadItem item, float progress, float allProgress) {
        // Only forwards the two values under "process" and "all_process"; no queue state changes.
        if (clients.size() > 0) {
            for (int i=clients.size()-1; i>=0; i--) {
                try {
                    Message msg = Message.obtain(null, 113);
                    Bundle data = new Bundle();
                    data.putString("file_name", item.getUrl());
                    data.putFloat("process", progress);
                    data.putFloat("all_process", allProgress);
                    msg.setData(data);
                    clients.get(i).send(msg);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    clients.remove(i);
                }
            }
        }

    }

    @Override
    public void onPause(DownloadItem item) {
        // Pause ends the current extraction: the item leaves waitQueue, is not put back in either
        // list, and the next waiting item starts if there is one.
        secondaryRunning = false;
        removeFromWaitQueue(item);
        startNextWait();

        if (clients.size() > 0) {
            for (int i=clients.size()-1; i>=0; i--) {
                try {
                    Message msg = Message.obtain(null, 114);
                    Bundle data = new Bundle();
                    data.putString("file_name", item.getUrl());
                    msg.setData(data);
                    clients.get(i).send(msg);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    clients.remove(i);
                }
            }
        }

    }

    @Override
    public void onCancel(DownloadItem item) {
        // Cancel is handled like pause; only the message code differs.
        secondaryRunning = false;
        removeFromWaitQueue(item);
        startNextWait();

        if (clients.size() > 0) {
            for (int i=clients.size()-1; i>=0; i--) {
                try {
                    Message msg = Message.obtain(null, 115);
                    Bundle data = new Bundle();
                    data.putString("file_name", item.getUrl());
                    msg.setData(data);
                    clients.get(i).send(msg);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    clients.remove(i);
                }
            }
        }

    }

    @Override
    public void onWait(DownloadItem item) {
        // Only the flag changes; the item stays in waitQueue.
        secondaryRunning = true;

        if (clients.size() > 0) {
            for (int i=clients.size()-1; i>=0; i--) {
                try {
                    Message msg = Message.obtain(null, 116);
                    Bundle data = new Bundle();
                    data.putString("file_name", item.getUrl());
                    msg.setData(data);
                    clients.get(i).send(msg);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    clients.remove(i);
                }
            }
        }

    }

    /**
     * Answers a client query for a URL: 11 if it is in downloadQueue, which is checked first and
     * wins when it is in both, and 12 if it is only in waitQueue. When it is in neither, no
     * message is sent.
     */
    void broadcastFileEvent(String fileName) {
        boolean exists = false;
        int msg_event = 11;

        if (hasDownloadQueued(fileName)) {
            exists = true;
            msg_event = 11;

        } else if (hasWaitQueued(fileName)) {
            exists = true;
            msg_event = 12;
        }

        if (!exists) return;

        if (clients.size() > 0) {
            for (int i=clients.size()-1; i>=0; i--) {
                try {
                    Message msg = Message.obtain(null, msg_event);
                    Bundle data = new Bundle();
                    data.putString("file_name", fileName);
                    msg.setData(data);
                    clients.get(i).send(msg);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    clients.remove(i);
                }
            }
        }
    }



    /*
    The following are utils fucntions
     */
    public boolean isInDownloadQueue(DownloadItem item) {
        return hasDownloadQueued(item.getUrl());
    }

    public boolean isInWaitQueue(DownloadItem item) {
        return hasWaitQueued(item.getUrl());
    }

    private boolean hasDownloadQueued(String name) {
        boolean exists = false;
        for (int i = 0; i < downloadQueue.size(); i++) {
            DownloadItem item = downloadQueue.get(i);
            if (item.getUrl().equals(name)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    private boolean hasWaitQueued(String name) {
        boolean exists = false;
        for (int i = 0; i < waitQueue.size(); i++) {
            DownloadItem item = waitQueue.get(i);
            if (item.getUrl().equals(name)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Removes only the first entry with the same file name.
     */
    public void removeFromDownloadQueue(DownloadItem item) {
        for (int i = 0; i < downloadQueue.size(); i++) {
            DownloadItem resItem = downloadQueue.get(i);
            if (resItem.getFileName().equals(item.getFileName())) {
                downloadQueue.remove(i);
                break;
            }
        }
    }

    public void removeFromWaitQueue(DownloadItem item) {
        for (int i = 0; i < waitQueue.size(); i++) {
            DownloadItem resItem = waitQueue.get(i);
            if (resItem.getFileName().equals(item.getFileName())) {
                waitQueue.remove(i);
                break;
            }
        }
    }

    /**
     * A URL already queued is not added again, but startNextDownload runs either way, so a
     * repeated request still starts an idle queue.
     */
    public void enqueueDownload(DownloadItem item) {
        if (!isInDownloadQueue(item)) {
            downloadQueue.add(item);
        }

        startNextDownload();
    }

    public void enqueueWait(DownloadItem item) {
        if (!isInWaitQueue(item)) {
            waitQueue.add(item);
        }

        startNextWait();
    }

    /**
     * The extraction-stage counterpart of startNextDownload: starts the head of waitQueue, or
     * stops the service once downloading is idle and downloadQueue is empty.
     */
    private void startNextWait() {
        if (!secondaryRunning) {
            for (DownloadItem item: waitQueue) {
                new ZipExtractor().extractAsync(item);
                secondaryRunning = true;
                return;
            }

            if (!downloading && downloadQueue.size() <= 0) stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadDispatcher.removeListener(this);
        ZipExtractor.removeListener(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service only through this Messenger; ServiceHandler lists the commands
        // it accepts.
        return messenger.getBinder();
    }

}
