/*
 * DownloadService implements these and forwards each event to its bound clients as a message keyed
 * by the item's URL.
 */
package com.dalvelix.pyrus.lib.packdoanload.callback;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;

/**
 * Download callbacks: progress, finish, error.
 */
public interface DownloadCallback {
    void onFinish(DownloadItem item);

    void onProgress(DownloadItem item, float progress, float allProgress);

    void onError(DownloadItem item);
}
