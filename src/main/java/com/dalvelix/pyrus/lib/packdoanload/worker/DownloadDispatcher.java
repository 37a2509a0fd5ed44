/*
 * Runs one DownloadItem's download on a FileDownloadThread and reports the result to
 * DownloadCallback listeners. The listeners sit in a static list shared by every dispatcher in the
 * process. The thread calls notifyProgress after each chunk and then calls notifySuccess or
 * notifyFailure.
 */
package com.dalvelix.pyrus.lib.packdoanload.worker;

import com.dalvelix.pyrus.lib.packdoanload.callback.DownloadCallback;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDispatcher {
    /**
     * CopyOnWriteArrayList lets download threads iterate over the listeners while other threads
     * add or remove them.
     */
    public static List<DownloadCallback> listeners = new CopyOnWriteArrayList<>();
    DownloadItem task;

    /**
     * Returns false when the listener is already registered.
     */
    public static boolean addListener(DownloadCallback listener) {
        boolean ret = false;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            ret = true;
        }
        return ret;
    }

    public static void removeListener(DownloadCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public DownloadDispatcher(DownloadItem task) {
        this.task = task;
    }

    public void startDownload() {
        new FileDownloadThread(this).start();
    }

    final void notifySuccess() {
        for (DownloadCallback listener : listeners) {
            listener.onFinish(task);
        }
    }

    final void notifyFailure() {
        // Deletes the partial or rejected file before listeners hear of the error. An exception
        // here is only logged and does not stop the callbacks.
        try {
            //下载失败 删除文件
            File file = new File(task.getFilePath() + task.getFileName());
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
        for (DownloadCallback listener : listeners) {
            listener.onError(task);
        }
    }

    public void notifyProgress(float progress, float fileSize) {
        for (DownloadCallback listener : listeners) {
            listener.onProgress(task, progress, fileSize);
        }
    }
}
